// Stand-in for the DivKit-like expressions that app.diff reads (not served here).
package expression

/** Resolves the variables that expressions read. */
interface ExpressionResolver

/** A value that may depend on the resolver's variables. */
fun interface Expression<T> {
    fun evaluate(resolver: ExpressionResolver): T
}
