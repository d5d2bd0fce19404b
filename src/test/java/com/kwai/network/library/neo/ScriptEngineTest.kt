/*
 * Runs the script engine end to end on literal text. Each call parses the whole string with the
 * default operator set and evaluates it, optionally in a shared context whose variables survive
 * between calls.
 */
package com.kwai.network.library.neo

import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class ScriptEngineTest {
    /**
     * Parses the full text range, from offset 0 to the length, and uses a fresh context unless the
     * caller passes one.
     */
    private fun eval(text: String, ctx: EvalContext = EvalContext()): Any? =
        ScriptEngine.getInstance().parse(ScriptSource(text, 0, text.length, OperatorRegistry.DEFAULT), "test")
            .evaluate(ctx, null)

    @Test
    fun precedenceAndAssociativity() {
        assertEquals(7, eval("1 + 2 * 3"))
        assertEquals(9, eval("(1 + 2) * 3"))
        assertEquals(3, eval("10 - 4 - 3"))
        assertEquals(-6, eval("-2 * 3"))
        assertEquals(1, eval("1 < 2 && 3 > 4 || 2 >= 2"))
        assertEquals(1, eval("!1 == 0"))
        // The ternary groups to the right: condition 1 selects 2, and the nested ternary is not
        // chosen.
        assertEquals(2, eval("1 ? 2 : 3 ? 4 : 5"))
        assertEquals(5, eval("0 ? 2 : 0 ? 4 : 5"))
        // || binds tighter than ?:, so 0 || 1 is the condition and 1 + 3 gives 4.
        assertEquals(4, eval("0 || 1 ? 1 + 3 : 9"))
        assertEquals("a1", eval("\"a\" + 1"))
        assertEquals(3, eval("max(2, len('abc'))"))
    }

    @Test
    fun statementsAssignVariablesAndShareContext() {
        val ctx = EvalContext()
        // Assignment is right-associative (y becomes 2, then x becomes 2), and the block's value
        // is its last statement, 2 + 2 = 4.
        assertEquals(4, eval("{ x = y = 2; x + y }", ctx))
        assertEquals(2, ctx.variables["y"])
        assertEquals(1, eval("defined(x) && !defined(z)", ctx))
    }

    @Test
    fun malformedScriptsAreRejected() {
        // Each input has a missing or extra token, an unknown function, a wrong argument count, a
        // bare name or an assignment to a literal, and must throw IllegalArgumentException.
        for (bad in listOf(
            "1 +", "(1", "1)", "1 2", "max(1)", "max(1,)", "f(1)", "a ? 1", "1 : 2",
            "3 = 4", "\"abc", "1 & 2", "{ 1", "1; }", "()", "len"
        )) {
            try {
                eval(bad)
                fail("accepted: $bad")
            } catch (e: IllegalArgumentException) {
                // expected
            }
        }
    }
}
