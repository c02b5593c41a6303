/*
 * Walks generic superclasses upward to find the type argument at a given index. It can also check
 * each level's directly implemented interfaces. It returns null once the walk reaches Object or a
 * type that is not a class.
 */
package typeresolve

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object TypeArgumentResolver {

    // 沿父类链查找第 argumentIndex 个泛型实参，includeInterface 为 true 时同时查找直接实现的接口
    fun findTypeArgument(type: Type?, argumentIndex: Int = 0, includeInterface: Boolean = false): Type? {

        if (type == null) return null
        if (type == Any::class.java) return null

        // A ParameterizedType, including a generic superclass handed to the recursive call,
        // is walked through its raw class.
        val clazz = (if (type is ParameterizedType) type.rawType else type) as? Class<*> ?: return null

        // Interfaces and Object have no superclass, so the walk ends here with null.
        val superType = clazz.genericSuperclass ?: return null

        val typeArguments = (superType as? ParameterizedType)?.actualTypeArguments
        if (typeArguments != null) {
            // getOrNull gives null for an out-of-range index, so a superclass with too few
            // arguments does not end the search.
            val ret = typeArguments.getOrNull(argumentIndex)
            if (ret != null) return ret
        }

        if (includeInterface) {
            val genericInterfaces = clazz.genericInterfaces
            for(interfaceType in genericInterfaces) {
                val interfaces = interfaceType as? ParameterizedType ?: continue
                val interfaceArguments = interfaces.actualTypeArguments ?: continue
                val targetType = interfaceArguments.getOrNull(argumentIndex)
                if (targetType != null) return targetType
            }
        }

        // For class B : A<String>, index 0 returns String at the first step. For C : B, the
        // superclass is not parameterized, so the walk recurses on B and returns String.
        return findTypeArgument(superType, argumentIndex, includeInterface)
    }
}
