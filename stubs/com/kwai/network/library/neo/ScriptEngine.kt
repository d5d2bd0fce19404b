// Stand-in for the bundled Kwai SDK's neo script engine (SDK internal, not served): the parser.
// It turns infix script text into postfix Expressions (shunting-yard over Operator.precedence):
// binary operators left-associative, '=', '!' and ?: right-associative, function calls with
// comma-separated arguments checked against their arity. Statements are separated by ';' (and may
// be grouped in braces); the value of a script is the value of its last statement.
package com.kwai.network.library.neo

import com.kwai.network.library.neo.ref.Reference

class ScriptEngine private constructor() {

    /** Statements run in order; the last one's value is the result. */
    private class Block(val statements: List<Expression>) : Evaluable {
        override fun evaluate(context: EvalContext, input: Any?): Any? {
            var value: Any? = null
            for (s in statements) value = s.evaluate(context, input)
            return value
        }
    }

    /** An open '(' on the operator stack; [call] is the function it belongs to, if any. */
    private class Paren(val call: Function?) {
        var args = 0
    }

    fun parse(src: ScriptSource, name: String): Evaluable {
        val statements = ArrayList<Expression>()
        val output = ArrayList<Any?>()
        val stack = ArrayList<Any>() // Operator or Paren
        var operandExpected = true
        var braces = 0
        var stmtStart = src.pos

        fun endStatement(at: Int) {
            if (!operandExpected || output.isNotEmpty() || stack.isNotEmpty()) {
                if (operandExpected) src.error("missing operand", at)
                while (stack.isNotEmpty()) {
                    val top = stack.removeAt(stack.size - 1)
                    if (top is Paren) src.error("unclosed '('", at)
                    if (top === Operator.CONDITION) src.error("'?' without ':'", at)
                    output.add(top)
                }
                checkStack(src, output, at)
                statements.add(Expression(ArrayList(output), src.text.substring(stmtStart, at).trim()))
                output.clear()
            }
            operandExpected = true
        }

        fun popWhile(cond: (Operator) -> Boolean) {
            while (stack.isNotEmpty()) {
                val top = stack[stack.size - 1]
                if (top !is Operator || top === Operator.CONDITION || !cond(top)) return
                output.add(stack.removeAt(stack.size - 1))
            }
        }

        while (true) {
            val token = src.next(operandExpected) ?: break
            when (token) {
                is ScriptSource.Token.Value -> {
                    if (!operandExpected) src.error("missing operator", token.at)
                    output.add(token.value)
                    operandExpected = false
                }
                is ScriptSource.Token.Name -> {
                    if (!operandExpected) src.error("missing operator", token.at)
                    if (token.call) {
                        val fn = src.registry.opsBySymbol[token.name] as? Function
                            ?: src.error("unknown function '${token.name}'", token.at)
                        val open = src.next(false)
                        if (open !is ScriptSource.Token.Op || open.op !== Operator.LEFT_PAREN) src.error("'(' expected", token.at)
                        stack.add(Paren(fn))
                    } else {
                        if (src.registry.opsBySymbol[token.name] is Function) src.error("'${token.name}' needs '('", token.at)
                        output.add(src.registry.findRef(token.name))
                        operandExpected = false
                    }
                }
                is ScriptSource.Token.Op -> {
                    val op = token.op
                    when {
                        op === Operator.LEFT_PAREN -> {
                            if (!operandExpected) src.error("missing operator before '('", token.at)
                            stack.add(Paren(null))
                        }
                        op === Operator.RIGHT_PAREN -> {
                            val paren = closeParen(src, stack, output, token.at)
                            if (operandExpected && (paren.call == null || paren.args > 0)) src.error("missing operand", token.at)
                            if (paren.call != null) {
                                val count = if (operandExpected) 0 else paren.args + 1
                                if (count != paren.call.argCount) {
                                    src.error("'${paren.call.symbol}' takes ${paren.call.argCount} argument(s), got $count", token.at)
                                }
                                output.add(paren.call)
                            }
                            operandExpected = false
                        }
                        op === Operator.COMMA -> {
                            if (operandExpected) src.error("missing operand", token.at)
                            popUntilParen(src, stack, output, token.at)
                            val paren = stack[stack.size - 1] as Paren
                            if (paren.call == null) src.error("',' outside a call", token.at)
                            paren.args++
                            operandExpected = true
                        }
                        op === Operator.SEMICOLON -> {
                            if (stack.any { it is Paren }) src.error("';' inside '('", token.at)
                            endStatement(token.at)
                            stmtStart = src.pos
                        }
                        op === Operator.LEFT_BRACE -> {
                            if (output.isNotEmpty() || stack.isNotEmpty()) src.error("'{' inside an expression", token.at)
                            braces++
                            stmtStart = src.pos
                        }
                        op === Operator.RIGHT_BRACE -> {
                            if (braces == 0) src.error("unmatched '}'", token.at)
                            if (stack.any { it is Paren }) src.error("unclosed '('", token.at)
                            endStatement(token.at)
                            braces--
                            stmtStart = src.pos
                        }
                        op === Operator.NOT -> {
                            if (!operandExpected) src.error("'!' after an operand", token.at)
                            stack.add(op)
                        }
                        operandExpected -> src.error("missing operand before '${op.symbol}'", token.at)
                        op === Operator.CONDITION -> {
                            popWhile { it.precedence > op.precedence }
                            stack.add(op)
                            operandExpected = true
                        }
                        op === Operator.ELSE -> {
                            popWhile { true }
                            if (stack.isEmpty() || stack[stack.size - 1] !== Operator.CONDITION) src.error("':' without '?'", token.at)
                            output.add(stack.removeAt(stack.size - 1))
                            stack.add(op)
                            operandExpected = true
                        }
                        op === Operator.ASSIGN -> {
                            popWhile { it.precedence > op.precedence && it !== Operator.ELSE }
                            if (output.lastOrNull() !is Reference) src.error("'=' needs a variable on its left", token.at)
                            stack.add(op)
                            operandExpected = true
                        }
                        else -> {
                            popWhile { it.precedence >= op.precedence && it !== Operator.ELSE && it !== Operator.ASSIGN }
                            stack.add(op)
                            operandExpected = true
                        }
                    }
                }
            }
        }
        if (braces != 0) src.error("unclosed '{'")
        endStatement(src.pos)
        if (statements.isEmpty()) src.error("empty script '$name'")
        return if (statements.size == 1) statements[0] else Block(statements)
    }

    private fun popUntilParen(src: ScriptSource, stack: ArrayList<Any>, output: ArrayList<Any?>, at: Int) {
        while (stack.isNotEmpty() && stack[stack.size - 1] !is Paren) {
            val top = stack.removeAt(stack.size - 1)
            if (top === Operator.CONDITION) src.error("'?' without ':'", at)
            output.add(top)
        }
        if (stack.isEmpty()) src.error("unmatched ')' or ','", at)
    }

    private fun closeParen(src: ScriptSource, stack: ArrayList<Any>, output: ArrayList<Any?>, at: Int): Paren {
        popUntilParen(src, stack, output, at)
        return stack.removeAt(stack.size - 1) as Paren
    }

    /** Checks that the postfix list leaves exactly one value, as Expression.evaluate needs. */
    private fun checkStack(src: ScriptSource, output: List<Any?>, at: Int) {
        var depth = 0
        for (t in output) {
            if (t is Operator) {
                if (depth < t.argCount) src.error("missing operand for '${t.symbol}'", at)
                depth = depth - t.argCount + 1
            } else {
                depth++
            }
        }
        if (depth != 1) src.error("syntax error", at)
    }

    companion object {
        private val INSTANCE = ScriptEngine()

        @JvmStatic
        fun getInstance(): ScriptEngine = INSTANCE
    }
}
