/*
 * Resolves a Type either from a TypeParam's type or from the first generic argument found up a
 * class's superclass chain. It throws TypeResolveException when either result is null.
 */
package typeresolve

import exception.TypeResolveException
import param.TypeParam
import java.lang.reflect.Type

/**
 * 从 TypeParam 或类的泛型父类中解析类型
 */
class ParamTypeResolver : TypeResolver {
    @Throws(TypeResolveException::class)
    override fun resolveFromParam(param: TypeParam): Type {
        return param.type ?: throw TypeResolveException("param.type is null")
    }

    @Throws(TypeResolveException::class)
    override fun resolveFromClass(clazz: Class<*>): Type {
        return TypeArgumentResolver.findTypeArgument(clazz) ?: throw TypeResolveException("getGenericType from $clazz is null")
    }
}
