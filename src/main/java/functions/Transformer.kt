/*
 * Single-argument function type mapping P1 to R, usable as a lambda through invoke.
 */
package functions

fun interface Transformer<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
