/*
 * Serialization codecs for region areas. Builder codecs map named float keys to the setters and
 * getters of rectangle, circle and polygon areas. One dispatch codec chooses among five area kinds
 * using a type string.
 */
package net.fendatix.borders_and_nations.hytale.codecs;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.codec.lookup.CodecMapCodec;

import net.fendatix.borders_and_nations.impl.areas.CircleArea;
import net.fendatix.borders_and_nations.impl.areas.CubeArea;
import net.fendatix.borders_and_nations.impl.areas.IArea;
import net.fendatix.borders_and_nations.impl.areas.PolygonArea;
import net.fendatix.borders_and_nations.impl.areas.RectangleArea;
import net.fendatix.borders_and_nations.impl.areas.SphereArea;

public class AreaCodecs {
    /**
     * X1/X2 and Z1/Z2 hold the minimum and maximum bounds on the horizontal plane. Decoding builds
     * an empty area with the no-argument constructor and then applies each setter.
     */
    public static final BuilderCodec<RectangleArea> RECTANGLE_AREA = BuilderCodec.builder(RectangleArea.class, RectangleArea::new)
            .addField(new KeyedCodec<Float>("X1", Codec.FLOAT), RectangleArea::setMinX, RectangleArea::minX)
            .addField(new KeyedCodec<Float>("X2", Codec.FLOAT), RectangleArea::setMaxX, RectangleArea::maxX)
            .addField(new KeyedCodec<Float>("Z1", Codec.FLOAT), RectangleArea::setMinZ, RectangleArea::minZ)
            .addField(new KeyedCodec<Float>("Z2", Codec.FLOAT), RectangleArea::setMaxZ, RectangleArea::maxZ)
            .build();

    public static final BuilderCodec<CircleArea> CIRCLE_AREA = BuilderCodec.builder(CircleArea.class, CircleArea::new)
            .addField(new KeyedCodec<Float>("X", Codec.FLOAT), CircleArea::setCenterX, CircleArea::centerX)
            .addField(new KeyedCodec<Float>("Z", Codec.FLOAT), CircleArea::setCenterZ, CircleArea::centerZ)
            .addField(new KeyedCodec<Float>("R", Codec.FLOAT), CircleArea::setRadius, CircleArea::radius)
            .build();

    /**
     * Points are kept as two parallel arrays, so the i-th vertex is (PointsX[i], PointsZ[i]). Each
     * array is set and read through its own accessor.
     */
    public static final BuilderCodec<PolygonArea> POLY_AREA = BuilderCodec.builder(PolygonArea.class, PolygonArea::new)
            .addField(new KeyedCodec<float[]>("PointsX", Codec.FLOAT_ARRAY), PolygonArea::setxPoints, PolygonArea::xPoints)
            .addField(new KeyedCodec<float[]>("PointsZ", Codec.FLOAT_ARRAY), PolygonArea::setzPoints, PolygonArea::zPoints)
            .build();

    /**
     * The Type key selects which codec is used. For example, a value of Circle decodes with
     * CIRCLE_AREA, while Cube and Sphere use the CODEC constants declared on their own classes.
     */
    public static final CodecMapCodec<IArea> AREA_CODEC = new CodecMapCodec<IArea>("Type")
            .register("Rectangle", RectangleArea.class, RECTANGLE_AREA)
            .register("Cube", CubeArea.class, CubeArea.CODEC)
            .register("Circle", CircleArea.class, CIRCLE_AREA)
            .register("Sphere", SphereArea.class, SphereArea.CODEC)
            .register("Polygon", PolygonArea.class, POLY_AREA);
}
