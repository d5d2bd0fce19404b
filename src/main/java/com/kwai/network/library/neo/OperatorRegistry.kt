/*
 * Holds the lookup tables used for expressions: single-character operators indexed by char code,
 * every operator by symbol, and reference factories sorted by ascending priority. DEFAULT is a
 * prefilled registry. The copy constructor copies the tables, so a copy can be extended without
 * altering its source, while the Operator and factory objects themselves stay shared.
 */
package com.kwai.network.library.neo

import com.kwai.network.library.neo.ref.NamedRefs
import com.kwai.network.library.neo.ref.Reference
import com.kwai.network.library.neo.ref.RefFactory
import com.kwai.network.library.neo.ref.ValueRefs

class OperatorRegistry {
    val singleCharOps: Array<Operator?>
    val opsBySymbol: HashMap<String, Operator>
    val refFactories: ArrayList<RefFactory>

    constructor() {
        // Indexes char codes 0 to 126; a single-character symbol outside that range makes register
        // throw.
        singleCharOps = arrayOfNulls<Operator?>(127)
        opsBySymbol = HashMap()
        refFactories = ArrayList()
    }

    constructor(copyFrom: OperatorRegistry) {
        singleCharOps = copyFrom.singleCharOps.copyOf()
        opsBySymbol = HashMap(copyFrom.opsBySymbol)
        refFactories = ArrayList(copyFrom.refFactories)
    }

    fun register(op: Operator) {
        if (op.symbol.length == 1) {
            singleCharOps[op.symbol[0].toInt()] = op
        }
        // A symbol registered twice keeps only the later operator in both tables.
        opsBySymbol.put(op.symbol, op)
    }

    fun findRef(name: String): Reference {
        // Factories are asked in ascending priority order and the first non-null result wins. If
        // none matches, this throws.
        for (f in refFactories) {
            val ref = f.find(name)
            if (ref != null) return ref
        }
        throw IllegalArgumentException("unknown ref: $name")
    }

    fun addRefFactories(vararg factory: RefFactory) {
        // Duplicates are skipped by equality, then the whole list is re-sorted. sortedWith is
        // stable, so factories with equal priority keep their insertion order.
        factory.forEach { if (it !in refFactories) refFactories.add(it) }
        val newList = refFactories.sortedWith(BY_PRIORITY)
        refFactories.clear()
        refFactories.addAll(newList)
    }

    companion object {
        object PriorityComparator : Comparator<RefFactory> {
            override fun compare(left: RefFactory, right: RefFactory): Int {
                return left.priority.compareTo(right.priority)
            }
        }

        val BY_PRIORITY = PriorityComparator

        /**
         * Fills the tables the same way register does, inline, then adds the Function builtins and
         * the ValueRefs and NamedRefs factories.
         */
        val DEFAULT = OperatorRegistry().apply {
            arrayOf(Operator.ADD, Operator.SUB,
                    Operator.DIV, Operator.MUL, Operator.MOD,
                    Operator.NOT,
                    Operator.LESS, Operator.LESS_EQUAL,
                    Operator.GREATER, Operator.GREATER_EQUAL,
                    Operator.EQUAL, Operator.NOT_EQUAL,
                    Operator.AND, Operator.OR,
                    Operator.ASSIGN,
                    Operator.LEFT_PAREN, Operator.RIGHT_PAREN, Operator.COMMA,
                    Operator.LEFT_BRACE, Operator.RIGHT_BRACE, Operator.SEMICOLON,
                    Operator.CONDITION, Operator.ELSE
            ).forEach {
                if (it.symbol.length == 1) {
                    singleCharOps[it.symbol[0].toInt()] = it
                }
                opsBySymbol.put(it.symbol, it)
            }
            arrayOf(
                    Function.BUILTIN_1, Function.BUILTIN_2, Function.BUILTIN_3, Function.BUILTIN_4, Function.BUILTIN_5, Function.BUILTIN_6, Function.BUILTIN_7, Function.BUILTIN_8, Function.BUILTIN_9, Function.BUILTIN_10, Function.BUILTIN_11, Function.BUILTIN_12, Function.BUILTIN_13,
                    Function.BUILTIN_14, Function.BUILTIN_15, Function.BUILTIN_16, Function.BUILTIN_17, Function.BUILTIN_18, Function.BUILTIN_19, Function.BUILTIN_20, Function.BUILTIN_21, Function.BUILTIN_22, Function.BUILTIN_23,
                    Function.BUILTIN_24, Function.BUILTIN_26, Function.BUILTIN_25, Function.BUILTIN_27
            ).forEach { register(it) }
            addRefFactories(ValueRefs.FACTORY, NamedRefs.FACTORY)
        }
    }
}
