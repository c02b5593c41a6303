/*
 * Zero-argument function type producing R, callable with invoke syntax or as a lambda.
 */
package functions

fun interface Supplier<out R> : Function<R> {
    operator fun invoke(): R
}
