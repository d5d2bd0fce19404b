// Runs in generate-sources (gmavenplus), inside the same mvn run as the compile and the tests:
// 1. copies src/main/java to target/staged-src, less the pom's list of files not built yet;
// 2. unpacks each AAR dependency and puts its classes.jar (and libs/*.jar) on the class path in its place;
// 3. packages src/main/res with every AAR's res/ through aapt into target/resources.ap_, and writes the R classes of
//    the libraries' packages (the app's own R stays the committed src/main/java/walk/stepsync/android/R.java);
// 4. writes com/android/tools/test_config.properties so that Robolectric loads those resources.
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact

File base = project.basedir
File target = new File(project.build.directory)

// 1. staged sources
Set<String> notBuilt = (project.properties['notBuilt'] ?: '').readLines()*.trim()
        .findAll { it && !it.startsWith('#') } as Set
File srcRoot = new File(base, 'src/main/java')
File staged = new File(target, 'staged-src')
staged.deleteDir()
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    String rel = srcRoot.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (!notBuilt.contains(rel)) {
        File out = new File(staged, rel)
        out.parentFile.mkdirs()
        Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
    }
}

// 2. AARs
// Debian's aapt is aapt1: it reads <item type="id"> but not the <id> and <macro> tags that newer AARs carry, nor a
// styleable naming one attribute twice or giving a platform attribute a format, nor an @id used before its @+id.
String forAapt(String xml) {
    xml = xml.replaceAll(/<id name=/, '<item type="id" name=').replaceAll(/<macro [^>]*>[^<]*<\/macro>/, '')
            .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"').replace('"@id/', '"@+id/')
            .replaceAll(/<attr name="android:lStar"\/>/, '') // API 31; aapt links against API 29
    xml.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { String block ->
        Set seen = []
        block.readLines().findAll { String line ->
            def attr = line =~ /<attr name="([^"]+)"\s*\/>/
            !attr.find() || seen.add(attr.group(1))
        }.join('\n')
    }
}
File aarRoot = new File(target, 'aars')
List<File> resDirs = []
List<String> packages = []
packages << 'com.cm.ad.sdk'   // the former ad-sdk module's R (its layouts are in src/main/res)
Set extra = new LinkedHashSet()
def jarHandler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File out = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(out, 'classes.jar').exists()) {
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                File dest = new File(out, e.name)
                dest.parentFile.mkdirs()
                dest.withOutputStream { os -> os << zip.getInputStream(e) }
            }
        }
    }
    File res = new File(out, 'res')
    if (res.directory) res.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        if (f.name.endsWith('.xml')) f.text = forAapt(f.text)
    }
    File manifest = new File(out, 'AndroidManifest.xml')
    def m = manifest.exists() ? (manifest.text =~ /package="([^"]+)"/) : null
    if (m?.find()) packages << m.group(1)
    if (res.directory) resDirs << res
    File classes = new File(out, 'classes.jar')
    if (!classes.exists()) {
        classes.parentFile.mkdirs()
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    new File(out, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { File jar ->
        def lib = new DefaultArtifact(a.groupId, "${a.artifactId}-${jar.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
        lib.file = jar
        extra << lib
    }
}
if (extra) {
    Set all = new LinkedHashSet(project.artifacts)
    all.addAll(extra)
    project.artifacts = all
}

// 3. aapt
File rOut = new File(target, 'generated-sources/r')
rOut.deleteDir()
rOut.mkdirs()
File apk = new File(target, 'resources.ap_')
List<String> cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
        '-M', new File(base, 'src/main/AndroidManifest.xml').path,
        '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
File assets = new File(base, 'src/main/assets')
if (assets.directory) cmd += ['-A', assets.path]
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', rOut.path, '-F', apk.path]
Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
String output = p.inputStream.text
if (p.waitFor() != 0) {
    throw new org.apache.maven.plugin.MojoExecutionException("aapt failed:\n" + output)
}
// the libraries' R classes: the same table under each library's package (what aapt's --extra-packages writes)
File appR = new File(rOut, 'walk/stepsync/android/R.java')
String table = appR.text
// aapt links against API 29, which has no android:lStar (API 31): androidx.core reads it from its styleable on any
// API, so the styleable gets it back here (ids sorted; Robolectric's API 35 knows the attribute).
table = table.replaceFirst(/(int\[\] ColorStateListItem = \{\s*0x010101a5, 0x0101031f), /, '$1, 0x01010647, ')
        .replace('int ColorStateListItem_alpha = 2;', 'int ColorStateListItem_alpha = 3;')
        .replace('int ColorStateListItem_lStar = 3;',
                'int ColorStateListItem_lStar = 4;\n        public static final int ColorStateListItem_android_lStar = 2;')
// the first commit's own library-module namespace (app.boost.AppContext, ThinkingProxy, ... import its R)
packages << 'step.counter.walkboost.common'
packages.unique().each { String pkg ->
    File r = new File(rOut, pkg.replace('.', '/') + '/R.java')
    r.parentFile.mkdirs()
    r.text = table.replace('package walk.stepsync.android;', "package ${pkg};")
}
appR.delete()

// 4. Robolectric's test config
File config = new File(target, 'test-config/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}
android_merged_assets=${assets.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=walk.stepsync.android
"""
