/*
 * Builds a table of primitive types by resolving, for each PrimitiveType, the names of the type
 * and of its array type through the converter into KotlinTypes. Three maps are filled: enum value
 * to array type, primitive type to array type, and array type back to primitive type. A null name
 * reports code 46 and an unresolved type reports 47 to TypeMapper.nullArgumentError before
 * throwing.
 */
package unnamed;

import java.util.EnumMap;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class TypeMappingFactory implements Function0 {
    public final TypeMapper converter;

    public TypeMappingFactory(TypeMapper converter) {
        this.converter = converter;
    }

    /** Maps every primitive type to its array type, and both kinds of type to each other */
    @Override
    public final Object invoke() {
        // EnumMap iterates in enum declaration order.
        EnumMap primitiveTypesMap = new EnumMap(PrimitiveType.class);
        HashMap typesMap = new HashMap();
        HashMap array2types = new HashMap();
        PrimitiveType[] primitiveTypeValues = PrimitiveType.values();
        int typeCount = primitiveTypeValues.length;

        for (int index = 0; index < typeCount; ++index) {
            PrimitiveType type = primitiveTypeValues[index];

            String typeFqNameString = type.getTypeName().asString();
            if (typeFqNameString == null) {
                TypeMapper.nullArgumentError(46);
                // throw null raises NullPointerException if nullArgumentError returns normally.
                throw null;
            }

            Type resolvedType = this.converter.resolveType(typeFqNameString);
            KotlinType primitiveKotlinType = resolvedType.toKotlinType();
            if (primitiveKotlinType == null) {
                TypeMapper.nullArgumentError(47);
                throw null;
            }

            String arrayCategoryFqNameString = type.getArrayTypeName().asString();
            if (arrayCategoryFqNameString == null) {
                TypeMapper.nullArgumentError(46);
                throw null;
            }

            Type resolvedArrayType = this.converter.resolveType(arrayCategoryFqNameString);
            KotlinType arrayKotlinType = resolvedArrayType.toKotlinType();
            if (arrayKotlinType == null) {
                TypeMapper.nullArgumentError(47);
                throw null;
            }

            primitiveTypesMap.put(type, arrayKotlinType);
            typesMap.put(primitiveKotlinType, arrayKotlinType);
            // If two primitive types resolve to the same array type, the later one overwrites the
            // earlier in this reverse map.
            array2types.put(arrayKotlinType, primitiveKotlinType);
        }

        return new TypeMapper.MappingTable(primitiveTypesMap, typesMap, array2types);
    }
}
