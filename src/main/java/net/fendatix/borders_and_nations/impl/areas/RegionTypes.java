/*
 * Lists region shapes, pairing each with its implementing class, type name and codec.
 */
package net.fendatix.borders_and_nations.impl.areas;

import com.hypixel.hytale.codec.builder.BuilderCodec;

import net.fendatix.borders_and_nations.hytale.codecs.AreaCodecs;

public enum RegionTypes {

    CIRCLE(CircleArea.class, "Circle", AreaCodecs.CIRCLE_AREA);

    private Class<IArea> clazz;

    private String name;

    private BuilderCodec<IArea> codec;

    @SuppressWarnings("unchecked")
    <T extends IArea> RegionTypes(Class<T> clazz, String name, BuilderCodec<T> codec) {
        // Casting through a wildcard widens the generic parameter to IArea, and the unchecked
        // warning is suppressed above.
        this.clazz = (Class<IArea>) (Class<?>) clazz;
        this.name = name;
        this.codec = (BuilderCodec<IArea>) (BuilderCodec<?>) codec;
    }
}
