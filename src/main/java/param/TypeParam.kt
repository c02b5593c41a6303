package param

import java.lang.reflect.Type

/** Carries the data type a request was made for. */
class TypeParam(val type: Type?)
