// Stand-in for a bundled Kwai SDK type (SDK internal, not served): a value supplier.
package function

typealias Factory<T> = () -> T
