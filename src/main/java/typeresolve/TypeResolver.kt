/*
 * Contract for producing a reflective Type from a TypeParam or from a class, with
 * TypeResolveException signalling failure.
 */
package typeresolve

import exception.TypeResolveException
import param.TypeParam
import java.lang.reflect.Type

interface TypeResolver {
    @Throws(TypeResolveException::class)
    fun resolveFromParam(param: TypeParam): Type
    @Throws(TypeResolveException::class)
    fun resolveFromClass(clazz: Class<*>): Type
}
