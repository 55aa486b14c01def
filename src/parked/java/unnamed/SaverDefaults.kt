/*
 * Shared set of save and restore adapter pairs for storing values as saveable data and rebuilding
 * them. It covers primitives, strings, collections, pairs and triples, geometry, colors, text and
 * layout values. Each field pairs a save mapper with a restore mapper in a TransformAdapter or
 * MappingAdapter. All are built once, in declaration order, when the object is first initialized.
 * saveOrFalse wraps a saver so that missing input or missing output becomes false.
 */
package unnamed

object SaverDefaults {

    @JvmField
    val intSaver: TransformAdapter = TransformAdapter(IntSaveMapper(), IntRestoreMapper(0))
    @JvmField
    val longSaver: TransformAdapter = TransformAdapter(LongSaveMapper(), LongRestoreMapper())
    @JvmField
    val floatSaver: TransformAdapter = TransformAdapter(FloatSaveMapper(), ParsedSpanFactory(1))
    @JvmField
    val doubleSaver: TransformAdapter = TransformAdapter(DoubleSaveMapper(), DoubleRestoreMapper(0))
    @JvmField
    val booleanSaver: TransformAdapter = TransformAdapter(BooleanSaveMapper(), BooleanRestoreMapper(1))
    @JvmField
    val charSaver: TransformAdapter = TransformAdapter(CharSaveMapper(), CharRestoreMapper())
    @JvmField
    val byteSaver: TransformAdapter = TransformAdapter(ByteSaveMapper(), ByteRestoreMapper())
    @JvmField
    val shortSaver: TransformAdapter = TransformAdapter(ShortSaveMapper(), ListFieldMapper(1))
    @JvmField
    val stringSaver: TransformAdapter = TransformAdapter(StringSaveMapper(), StringRestoreMapper())
    @JvmField
    val listSaver: TransformAdapter = TransformAdapter(ListSaveMapper(), IconIdProvider(1))
    @JvmField
    val mapSaver: TransformAdapter = TransformAdapter(MapSaveMapper(), MapRestoreMapper(0))
    @JvmField
    val pairSaver: TransformAdapter = TransformAdapter(PairSaveMapper(), DistanceMapper(1))
    @JvmField
    val tripleSaver: TransformAdapter = TransformAdapter(TripleSaveMapper(), PairMapper(1))
    @JvmField
    val sizeSaver: TransformAdapter = TransformAdapter(SizeSaveMapper(), SizeRestoreMapper())
    @JvmField
    val offsetSaver: TransformAdapter = TransformAdapter(OffsetSaveMapper(), OffsetRestoreMapper())

    /**
     * Runs after offsetSaver and before rectSaver, because an object's property initializers and
     * init blocks run in the order they are written.
     */
    init {
        // Created but not stored.
        TransformAdapter(UnusedSaveMapper(), UnusedRestoreMapper(0))
    }

    @JvmField
    val rectSaver: TransformAdapter = TransformAdapter(RectSaveMapper(), WatchfaceEntryParser())
    /**
     * Saving yields false for the unspecified color and an ARGB Int for any other color. Restoring
     * turns false back into Color2.Unspecified and reads any other value as an Int through
     * toColorLong.
     */
    @JvmField
    val colorRestorer: MappingAdapter =
        MappingAdapter(ColorSaverMapper, ColorRestoreMapper)

    @JvmField
    val colorSaverPair: MappingAdapter = MappingAdapter(ColorPairSaveMapper(0), ColorPairRestoreMapper(2))
    @JvmField
    val textRangeSaver: MappingAdapter = MappingAdapter(TextRangeSaveMapper(), IntToWidthFunction())
    @JvmField
    val textStyleSaver: MappingAdapter = MappingAdapter(TextStyleSaveMapper(), DistanceValueMapper(1))
    @JvmField
    val shadowSaver: TransformAdapter = TransformAdapter(FieldSelectorFunction(), IntToModelMapper())
    @JvmField
    val fontSaver: TransformAdapter = TransformAdapter(FieldSelectorFunction2(), KindMappingFunction(0))
    @JvmField
    val paragraphSaver: MappingAdapter = MappingAdapter(ParagraphSaveMapper(), ValueMapperFunction(2))
    @JvmField
    val spanSaver: MappingAdapter = MappingAdapter(SpanSaveMapper(), SpanRestoreMapper())
    @JvmField
    val annotationSaver: MappingAdapter = MappingAdapter(AnnotationSaveMapper(), ListToOffsetMapper())

    @JvmField
    val transformSaver: TransformAdapter = TransformAdapter(TransformSaveMapper(), TransformRestoreMapper())

    @JvmField
    val textUnitSaver: TransformAdapter = TransformAdapter(FabricFactoryFactory(), MinValueFactory(1))

    @JvmField
    val vectorSaver: TransformAdapter = TransformAdapter(ItemsFunction(0), StateMapper2(1))
    @JvmField
    val insetsSaver: MappingAdapter = MappingAdapter(InsetsSaveMapper(), InsetsRestoreMapper(1))

    @JvmField
    val paddingSaver: MappingAdapter = MappingAdapter(PaddingSaveMapper(), PaddingRestoreMapper(1))
    @JvmField
    val alignmentSaver: MappingAdapter = MappingAdapter(AlignmentSaveMapper(), AlignmentRestoreMapper())

    /**
     * Returns false when obj is null or when saver.save returns null, and the saved value
     * otherwise. For example, a null obj skips save entirely and yields false, the same marker the
     * color adapter uses for an unspecified color.
     */
    @JvmStatic
    fun <T : Saver<Original, Saveable>, Original, Saveable> saveOrFalse(obj: Original?, saver: T, context: RenderContext): Any {
        return if (obj != null) {
            saver.save(context, obj) ?: false
        } else {
            false
        }
    }
}
