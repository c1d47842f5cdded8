/*
 * Holds two kinds of public constants for looking up styled attribute ids: int arrays named
 * STYLEABLE_n, each an ordered list of ids, and int index constants named STYLEABLE_n_k, whose
 * value is the position k inside array STYLEABLE_n. A caller reads an id as
 * STYLEABLE_n[STYLEABLE_n_k], so an index constant only means something next to the array named by
 * the number before its last underscore. There are no methods; every value is fixed when the class
 * initializes, and declaration order does not matter. Each index constant shown is below the
 * length of the array its name points to.
 */
package app.resources.ids;

/**
 * Attribute id arrays for styled attributes, together with the position of each
 * attribute inside its array.
 */
public final class ResourceIds {
    /**
     * Index constants are declared interleaved across arrays rather than grouped, so a line's
     * neighbours usually belong to other arrays; find an array's indexes by searching for its
     * prefix. Here 0X3 is 3, so STYLEABLE_29[STYLEABLE_29_3] reads the fourth element of
     * STYLEABLE_29, which is 16842923.
     */
    public static final int STYLEABLE_29_3 = 0X3;
    /**
     * These are static final ints with constant initializers, so they are compile-time constants
     * that javac copies into each class that reads them. After a value here changes, every class
     * using it must be recompiled, or it keeps reading the old position.
     */
    public static final int STYLEABLE_34_4 = 0X4;
    /**
     * STYLEABLE_49_15 and STYLEABLE_74_15 on the next line both equal 15, so an index value alone
     * does not identify its array: STYLEABLE_49[15] is 2130969642 while STYLEABLE_74[15] is
     * 2130969151.
     */
    public static final int STYLEABLE_49_15 = 0Xf;
    public static final int STYLEABLE_74_15 = 0Xf;
    public static final int STYLEABLE_85_1 = 0X1;
    public static final int STYLEABLE_101_12 = 0Xc;
    public static final int STYLEABLE_118_1 = 0X1;
    public static final int STYLEABLE_128_7 = 0X7;
    /**
     * 0X2b is 2*16+11 = 43. Counting through STYLEABLE_130, position 43 holds 2130969136, so that
     * is what STYLEABLE_130[STYLEABLE_130_43] returns.
     */
    public static final int STYLEABLE_130_43 = 0X2b;
    public static final int STYLEABLE_29_4 = 0X4;
    public static final int STYLEABLE_34_5 = 0X5;
    public static final int STYLEABLE_49_16 = 0X10;
    public static final int STYLEABLE_74_16 = 0X10;
    public static final int STYLEABLE_85_2 = 0X2;
    public static final int STYLEABLE_101_13 = 0Xd;
    public static final int STYLEABLE_118_2 = 0X2;
    public static final int STYLEABLE_128_8 = 0X8;
    public static final int STYLEABLE_130_44 = 0X2c;
    public static final int STYLEABLE_29_5 = 0X5;
    public static final int STYLEABLE_34_6 = 0X6;
    /**
     * 0X13 is 19. No index constant here names positions 17 or 18 of STYLEABLE_74, so the named
     * indexes jump from STYLEABLE_74_16 to this one, which reads 2130969691.
     */
    public static final int STYLEABLE_74_19 = 0X13;
    public static final int STYLEABLE_101_14 = 0Xe;
    public static final int STYLEABLE_118_3 = 0X3;
    public static final int STYLEABLE_128_9 = 0X9;
    public static final int STYLEABLE_130_45 = 0X2d;
    public static final int STYLEABLE_29_6 = 0X6;
    public static final int STYLEABLE_34_7 = 0X7;
    /**
     * STYLEABLE_50 has a single element, so 0 is its only valid index; it reads 2130968678, the
     * same id that sits at STYLEABLE_48[0].
     */
    public static final int STYLEABLE_50_0 = 0X0;
    public static final int STYLEABLE_74_20 = 0X14;
    /**
     * STYLEABLE_86_0 reads 16842804, while STYLEABLE_85_0 reads 16843958. Positions 1 and 2 of the
     * two arrays hold the same ids, so position 0 is the only slot where they differ.
     */
    public static final int STYLEABLE_86_0 = 0X0;
    public static final int STYLEABLE_101_15 = 0Xf;
    public static final int STYLEABLE_118_4 = 0X4;
    public static final int STYLEABLE_128_10 = 0Xa;
    public static final int STYLEABLE_130_46 = 0X2e;
    public static final int STYLEABLE_29_7 = 0X7;
    public static final int STYLEABLE_34_8 = 0X8;
    public static final int STYLEABLE_74_21 = 0X15;
    public static final int STYLEABLE_86_1 = 0X1;
    public static final int STYLEABLE_101_16 = 0X10;
    public static final int STYLEABLE_118_5 = 0X5;
    /**
     * 0Xc is 12. For STYLEABLE_128 this class names positions 0 to 10, 12 and 14; position 12
     * reads 2130969103, the first of its larger ids after twelve smaller ones.
     */
    public static final int STYLEABLE_128_12 = 0Xc;
    public static final int STYLEABLE_130_47 = 0X2f;
    /**
     * STYLEABLE_20 has twelve elements and this class names each of positions 0 to 11;
     * STYLEABLE_20_0 reads 2130968647.
     */
    public static final int STYLEABLE_20_0 = 0X0;
    public static final int STYLEABLE_29_8 = 0X8;
    public static final int STYLEABLE_34_9 = 0X9;
    public static final int STYLEABLE_86_2 = 0X2;
    public static final int STYLEABLE_101_17 = 0X11;
    public static final int STYLEABLE_118_6 = 0X6;
    public static final int STYLEABLE_128_14 = 0Xe;
    public static final int STYLEABLE_130_48 = 0X30;
    public static final int STYLEABLE_20_1 = 0X1;
    public static final int STYLEABLE_29_9 = 0X9;
    public static final int STYLEABLE_34_10 = 0Xa;
    /**
     * STYLEABLE_75 has three elements, reached by STYLEABLE_75_0 to STYLEABLE_75_2; index 0 reads
     * 2130968758.
     */
    public static final int STYLEABLE_75_0 = 0X0;
    public static final int STYLEABLE_101_18 = 0X12;
    public static final int STYLEABLE_118_7 = 0X7;
    public static final int STYLEABLE_130_49 = 0X31;
    public static final int STYLEABLE_20_2 = 0X2;
    public static final int STYLEABLE_29_10 = 0Xa;
    public static final int STYLEABLE_34_11 = 0Xb;
    public static final int STYLEABLE_75_1 = 0X1;
    public static final int STYLEABLE_101_19 = 0X13;
    public static final int STYLEABLE_118_8 = 0X8;
    /**
     * STYLEABLE_129 holds one id, 2130969796, so this is its only valid position; any other index
     * on that array throws ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_129_0 = 0X0;
    public static final int STYLEABLE_130_50 = 0X32;
    public static final int STYLEABLE_20_3 = 0X3;
    public static final int STYLEABLE_29_11 = 0Xb;
    public static final int STYLEABLE_34_12 = 0Xc;
    /**
     * STYLEABLE_54 has three elements named by STYLEABLE_54_0 to STYLEABLE_54_2; index 0 reads
     * 16843017 and index 2 reads 2130969115.
     */
    public static final int STYLEABLE_54_0 = 0X0;
    public static final int STYLEABLE_75_2 = 0X2;
    public static final int STYLEABLE_101_20 = 0X14;
    public static final int STYLEABLE_118_9 = 0X9;
    public static final int STYLEABLE_130_51 = 0X33;
    public static final int STYLEABLE_20_4 = 0X4;
    public static final int STYLEABLE_29_12 = 0Xc;
    public static final int STYLEABLE_34_13 = 0Xd;
    public static final int STYLEABLE_54_1 = 0X1;
    public static final int STYLEABLE_101_21 = 0X15;
    /**
     * STYLEABLE_130 has 67 elements, so valid indexes run from 0 to 66; this class names 0 to 56
     * and 59 to 66. STYLEABLE_130_0 reads 16842766.
     */
    public static final int STYLEABLE_130_0 = 0X0;
    public static final int STYLEABLE_130_52 = 0X34;
    public static final int STYLEABLE_20_5 = 0X5;
    public static final int STYLEABLE_29_13 = 0Xd;
    public static final int STYLEABLE_34_14 = 0Xe;
    public static final int STYLEABLE_54_2 = 0X2;
    /**
     * STYLEABLE_76 has ten elements, but this class names only positions 1 to 4 and 6 to 9.
     * STYLEABLE_76_1 reads 2130968956; position 0 (16843277) and position 5 (2130969483) are
     * reached only by a literal index.
     */
    public static final int STYLEABLE_76_1 = 0X1;
    public static final int STYLEABLE_101_22 = 0X16;
    public static final int STYLEABLE_130_1 = 0X1;
    public static final int STYLEABLE_130_53 = 0X35;
    public static final int STYLEABLE_20_6 = 0X6;
    public static final int STYLEABLE_29_14 = 0Xe;
    public static final int STYLEABLE_34_15 = 0Xf;
    public static final int STYLEABLE_76_2 = 0X2;
    public static final int STYLEABLE_101_23 = 0X17;
    public static final int STYLEABLE_130_2 = 0X2;
    public static final int STYLEABLE_130_54 = 0X36;
    public static final int STYLEABLE_20_7 = 0X7;
    public static final int STYLEABLE_29_15 = 0Xf;
    public static final int STYLEABLE_34_16 = 0X10;
    public static final int STYLEABLE_76_3 = 0X3;
    public static final int STYLEABLE_101_24 = 0X18;
    public static final int STYLEABLE_130_3 = 0X3;
    public static final int STYLEABLE_130_55 = 0X37;
    public static final int STYLEABLE_20_8 = 0X8;
    public static final int STYLEABLE_29_16 = 0X10;
    public static final int STYLEABLE_34_17 = 0X11;
    public static final int STYLEABLE_76_4 = 0X4;
    public static final int STYLEABLE_101_25 = 0X19;
    public static final int STYLEABLE_130_4 = 0X4;
    public static final int STYLEABLE_130_56 = 0X38;
    public static final int STYLEABLE_20_9 = 0X9;
    public static final int STYLEABLE_29_17 = 0X11;
    public static final int STYLEABLE_34_18 = 0X12;
    public static final int STYLEABLE_76_6 = 0X6;
    public static final int STYLEABLE_101_26 = 0X1a;
    public static final int STYLEABLE_130_5 = 0X5;
    /**
     * 0X3b is 3*16+11 = 59. Positions 57 and 58 of STYLEABLE_130 hold 2130969603 and 2130969611
     * and have no named index here; position 59 reads 2130969674.
     */
    public static final int STYLEABLE_130_59 = 0X3b;
    public static final int STYLEABLE_20_10 = 0Xa;
    public static final int STYLEABLE_29_18 = 0X12;
    public static final int STYLEABLE_34_19 = 0X13;
    public static final int STYLEABLE_76_7 = 0X7;
    public static final int STYLEABLE_101_27 = 0X1b;
    public static final int STYLEABLE_130_6 = 0X6;
    public static final int STYLEABLE_130_60 = 0X3c;
    public static final int STYLEABLE_20_11 = 0Xb;
    public static final int STYLEABLE_29_19 = 0X13;
    public static final int STYLEABLE_34_20 = 0X14;
    public static final int STYLEABLE_76_8 = 0X8;
    /**
     * 0X1e is 30. STYLEABLE_101 positions 28 and 29 hold 2130969603 and 2130969611 without named
     * indexes, so the named sequence steps from STYLEABLE_101_27 to this one, which reads
     * 2130969694.
     */
    public static final int STYLEABLE_101_30 = 0X1e;
    public static final int STYLEABLE_130_7 = 0X7;
    public static final int STYLEABLE_130_61 = 0X3d;
    public static final int STYLEABLE_29_20 = 0X14;
    public static final int STYLEABLE_34_21 = 0X15;
    public static final int STYLEABLE_76_9 = 0X9;
    public static final int STYLEABLE_101_31 = 0X1f;
    public static final int STYLEABLE_130_8 = 0X8;
    public static final int STYLEABLE_130_62 = 0X3e;
    public static final int STYLEABLE_29_21 = 0X15;
    public static final int STYLEABLE_34_22 = 0X16;
    /**
     * STYLEABLE_98_0 to STYLEABLE_98_4 cover all five elements of STYLEABLE_98; index 0 reads
     * 16843093 and index 4 reads 2130969603.
     */
    public static final int STYLEABLE_98_0 = 0X0;
    public static final int STYLEABLE_101_32 = 0X20;
    /**
     * STYLEABLE_127 has 26 elements and this class names each of positions 0 to 25; index 0 reads
     * 2130969714.
     */
    public static final int STYLEABLE_127_0 = 0X0;
    public static final int STYLEABLE_130_9 = 0X9;
    public static final int STYLEABLE_130_63 = 0X3f;
    public static final int STYLEABLE_29_22 = 0X16;
    public static final int STYLEABLE_34_23 = 0X17;
    public static final int STYLEABLE_77_0 = 0X0;
    public static final int STYLEABLE_98_1 = 0X1;
    public static final int STYLEABLE_101_33 = 0X21;
    public static final int STYLEABLE_127_1 = 0X1;
    public static final int STYLEABLE_130_10 = 0Xa;
    public static final int STYLEABLE_130_64 = 0X40;
    /**
     * STYLEABLE_23 has two elements, both named; index 0 reads 16843072 and index 1 reads
     * 2130969181.
     */
    public static final int STYLEABLE_23_0 = 0X0;
    public static final int STYLEABLE_29_23 = 0X17;
    public static final int STYLEABLE_77_1 = 0X1;
    public static final int STYLEABLE_98_2 = 0X2;
    public static final int STYLEABLE_101_34 = 0X22;
    public static final int STYLEABLE_127_2 = 0X2;
    public static final int STYLEABLE_130_11 = 0Xb;
    public static final int STYLEABLE_130_65 = 0X41;
    public static final int STYLEABLE_23_1 = 0X1;
    public static final int STYLEABLE_29_24 = 0X18;
    /**
     * STYLEABLE_35 has two elements, 2130969224 and 2130969225, read by STYLEABLE_35_0 and
     * STYLEABLE_35_1.
     */
    public static final int STYLEABLE_35_0 = 0X0;
    public static final int STYLEABLE_77_2 = 0X2;
    public static final int STYLEABLE_98_3 = 0X3;
    public static final int STYLEABLE_127_3 = 0X3;
    public static final int STYLEABLE_130_12 = 0Xc;
    public static final int STYLEABLE_130_66 = 0X42;
    public static final int STYLEABLE_29_25 = 0X19;
    public static final int STYLEABLE_35_1 = 0X1;
    public static final int STYLEABLE_77_3 = 0X3;
    public static final int STYLEABLE_98_4 = 0X4;
    public static final int STYLEABLE_127_4 = 0X4;
    public static final int STYLEABLE_130_13 = 0Xd;
    /**
     * STYLEABLE_24 has 22 elements and this class names positions 0 to 20; STYLEABLE_24_0 reads
     * 16843039, and slot 21 (2130969611) has no named index.
     */
    public static final int STYLEABLE_24_0 = 0X0;
    public static final int STYLEABLE_29_26 = 0X1a;
    public static final int STYLEABLE_77_4 = 0X4;
    public static final int STYLEABLE_127_5 = 0X5;
    public static final int STYLEABLE_130_14 = 0Xe;
    /**
     * STYLEABLE_131 has three elements named 0 to 2; index 0 reads 16842804, followed by
     * 2130969020 and 2130969021.
     */
    public static final int STYLEABLE_131_0 = 0X0;
    public static final int STYLEABLE_24_1 = 0X1;
    public static final int STYLEABLE_29_27 = 0X1b;
    public static final int STYLEABLE_77_5 = 0X5;
    /**
     * STYLEABLE_99 has fourteen elements, each named by STYLEABLE_99_0 to STYLEABLE_99_13; index 0
     * reads 2130968655 and index 13 reads 2130969400.
     */
    public static final int STYLEABLE_99_0 = 0X0;
    public static final int STYLEABLE_127_6 = 0X6;
    public static final int STYLEABLE_130_15 = 0Xf;
    public static final int STYLEABLE_131_1 = 0X1;
    public static final int STYLEABLE_24_2 = 0X2;
    public static final int STYLEABLE_29_28 = 0X1c;
    public static final int STYLEABLE_77_6 = 0X6;
    public static final int STYLEABLE_99_1 = 0X1;
    public static final int STYLEABLE_127_7 = 0X7;
    public static final int STYLEABLE_130_16 = 0X10;
    public static final int STYLEABLE_131_2 = 0X2;
    public static final int STYLEABLE_24_3 = 0X3;
    public static final int STYLEABLE_29_29 = 0X1d;
    public static final int STYLEABLE_77_7 = 0X7;
    public static final int STYLEABLE_99_2 = 0X2;
    public static final int STYLEABLE_127_8 = 0X8;
    public static final int STYLEABLE_130_17 = 0X11;
    public static final int STYLEABLE_24_4 = 0X4;
    public static final int STYLEABLE_29_30 = 0X1e;
    public static final int STYLEABLE_77_8 = 0X8;
    public static final int STYLEABLE_99_3 = 0X3;
    /**
     * STYLEABLE_107 holds only 2130969375, the same id found at STYLEABLE_33[1], so
     * STYLEABLE_107[STYLEABLE_107_0] and STYLEABLE_33[STYLEABLE_33_1] give the same value from
     * different arrays.
     */
    public static final int STYLEABLE_107_0 = 0X0;
    public static final int STYLEABLE_127_9 = 0X9;
    public static final int STYLEABLE_130_18 = 0X12;
    public static final int STYLEABLE_24_5 = 0X5;
    public static final int STYLEABLE_29_31 = 0X1f;
    public static final int STYLEABLE_77_9 = 0X9;
    public static final int STYLEABLE_99_4 = 0X4;
    public static final int STYLEABLE_127_10 = 0Xa;
    public static final int STYLEABLE_130_19 = 0X13;
    public static final int STYLEABLE_24_6 = 0X6;
    public static final int STYLEABLE_29_32 = 0X20;
    public static final int STYLEABLE_99_5 = 0X5;
    public static final int STYLEABLE_127_11 = 0Xb;
    public static final int STYLEABLE_130_20 = 0X14;
    public static final int STYLEABLE_24_7 = 0X7;
    public static final int STYLEABLE_29_33 = 0X21;
    /**
     * STYLEABLE_73 has six elements named by STYLEABLE_73_0 to STYLEABLE_73_5; index 0 reads
     * 16843296 and index 2 reads 2130969647.
     */
    public static final int STYLEABLE_73_0 = 0X0;
    public static final int STYLEABLE_99_6 = 0X6;
    public static final int STYLEABLE_127_12 = 0Xc;
    public static final int STYLEABLE_130_21 = 0X15;
    public static final int STYLEABLE_24_8 = 0X8;
    public static final int STYLEABLE_29_34 = 0X22;
    public static final int STYLEABLE_73_1 = 0X1;
    /**
     * STYLEABLE_79 has eleven elements and this class names 0 to 4 and 6 to 10. Index 6 reads
     * 2130968752; position 5 (2130968732) has no named index.
     */
    public static final int STYLEABLE_79_0 = 0X0;
    public static final int STYLEABLE_99_7 = 0X7;
    public static final int STYLEABLE_127_13 = 0Xd;
    public static final int STYLEABLE_130_22 = 0X16;
    public static final int STYLEABLE_24_9 = 0X9;
    public static final int STYLEABLE_29_35 = 0X23;
    public static final int STYLEABLE_73_2 = 0X2;
    public static final int STYLEABLE_79_1 = 0X1;
    public static final int STYLEABLE_99_8 = 0X8;
    /**
     * STYLEABLE_111 has one element, 2130969172, so 0 is its only valid index.
     */
    public static final int STYLEABLE_111_0 = 0X0;
    public static final int STYLEABLE_127_14 = 0Xe;
    public static final int STYLEABLE_130_23 = 0X17;
    public static final int STYLEABLE_24_10 = 0Xa;
    public static final int STYLEABLE_29_36 = 0X24;
    public static final int STYLEABLE_73_3 = 0X3;
    public static final int STYLEABLE_79_2 = 0X2;
    public static final int STYLEABLE_99_9 = 0X9;
    public static final int STYLEABLE_127_15 = 0Xf;
    public static final int STYLEABLE_130_24 = 0X18;
    public static final int STYLEABLE_24_11 = 0Xb;
    public static final int STYLEABLE_29_37 = 0X25;
    public static final int STYLEABLE_73_4 = 0X4;
    public static final int STYLEABLE_79_3 = 0X3;
    public static final int STYLEABLE_99_10 = 0Xa;
    /**
     * STYLEABLE_112 has one element, 2130968685, so 0 is its only valid index.
     */
    public static final int STYLEABLE_112_0 = 0X0;
    public static final int STYLEABLE_127_16 = 0X10;
    public static final int STYLEABLE_130_25 = 0X19;
    public static final int STYLEABLE_24_12 = 0Xc;
    public static final int STYLEABLE_29_39 = 0X27;
    public static final int STYLEABLE_73_5 = 0X5;
    public static final int STYLEABLE_79_4 = 0X4;
    public static final int STYLEABLE_99_11 = 0Xb;
    public static final int STYLEABLE_127_17 = 0X11;
    public static final int STYLEABLE_130_26 = 0X1a;
    public static final int STYLEABLE_24_13 = 0Xd;
    public static final int STYLEABLE_29_40 = 0X28;
    /**
     * STYLEABLE_48 has two elements; index 0 reads 2130968678, which is also the only element of
     * STYLEABLE_50, and index 1 reads 2130968679.
     */
    public static final int STYLEABLE_48_0 = 0X0;
    public static final int STYLEABLE_79_6 = 0X6;
    public static final int STYLEABLE_99_12 = 0Xc;
    public static final int STYLEABLE_127_18 = 0X12;
    public static final int STYLEABLE_130_27 = 0X1b;
    /**
     * STYLEABLE_11 has eight elements named by STYLEABLE_11_0 to STYLEABLE_11_7; index 0 reads
     * 16842964 and index 3 reads 2130969008.
     */
    public static final int STYLEABLE_11_0 = 0X0;
    public static final int STYLEABLE_24_14 = 0Xe;
    public static final int STYLEABLE_29_41 = 0X29;
    public static final int STYLEABLE_48_1 = 0X1;
    public static final int STYLEABLE_74_0 = 0X0;
    public static final int STYLEABLE_79_7 = 0X7;
    public static final int STYLEABLE_99_13 = 0Xd;
    /**
     * STYLEABLE_114 has ten elements named 0 to 9. Its ids rise by one up to position 4
     * (2130968896), but position 5 holds 2130968898, so an index cannot be found by subtracting
     * the first id from a wanted id.
     */
    public static final int STYLEABLE_114_0 = 0X0;
    public static final int STYLEABLE_127_19 = 0X13;
    public static final int STYLEABLE_130_28 = 0X1c;
    public static final int STYLEABLE_11_1 = 0X1;
    public static final int STYLEABLE_24_15 = 0Xf;
    public static final int STYLEABLE_74_1 = 0X1;
    public static final int STYLEABLE_79_8 = 0X8;
    public static final int STYLEABLE_114_1 = 0X1;
    public static final int STYLEABLE_127_20 = 0X14;
    public static final int STYLEABLE_130_29 = 0X1d;
    public static final int STYLEABLE_11_2 = 0X2;
    public static final int STYLEABLE_24_16 = 0X10;
    /**
     * STYLEABLE_49 has 17 elements; this class names 0 to 12, 15 and 16. Index 0 reads 16842766.
     */
    public static final int STYLEABLE_49_0 = 0X0;
    public static final int STYLEABLE_74_2 = 0X2;
    public static final int STYLEABLE_79_9 = 0X9;
    public static final int STYLEABLE_114_2 = 0X2;
    public static final int STYLEABLE_127_21 = 0X15;
    public static final int STYLEABLE_130_30 = 0X1e;
    public static final int STYLEABLE_11_3 = 0X3;
    public static final int STYLEABLE_24_17 = 0X11;
    public static final int STYLEABLE_49_1 = 0X1;
    public static final int STYLEABLE_74_3 = 0X3;
    public static final int STYLEABLE_79_10 = 0Xa;
    /**
     * STYLEABLE_101 has 35 elements, with named indexes 0 to 27 and 30 to 34. Index 0 reads
     * 16842931, the same id that is the only element of STYLEABLE_2.
     */
    public static final int STYLEABLE_101_0 = 0X0;
    public static final int STYLEABLE_114_3 = 0X3;
    /**
     * 0X16 is 22. STYLEABLE_127 holds consecutive ids 2130969714 through 2130969735 at positions 0
     * to 21, but position 22 holds 2130969737, not 2130969736; the index counts array slots, not
     * steps between ids.
     */
    public static final int STYLEABLE_127_22 = 0X16;
    public static final int STYLEABLE_130_31 = 0X1f;
    public static final int STYLEABLE_11_4 = 0X4;
    public static final int STYLEABLE_24_18 = 0X12;
    /**
     * STYLEABLE_32 has two elements named 0 and 1, reading 2130968799 and 2130968802.
     */
    public static final int STYLEABLE_32_0 = 0X0;
    public static final int STYLEABLE_49_2 = 0X2;
    public static final int STYLEABLE_74_4 = 0X4;
    public static final int STYLEABLE_101_1 = 0X1;
    public static final int STYLEABLE_114_4 = 0X4;
    public static final int STYLEABLE_127_23 = 0X17;
    public static final int STYLEABLE_130_32 = 0X20;
    public static final int STYLEABLE_11_5 = 0X5;
    public static final int STYLEABLE_24_19 = 0X13;
    public static final int STYLEABLE_32_1 = 0X1;
    public static final int STYLEABLE_49_3 = 0X3;
    public static final int STYLEABLE_74_5 = 0X5;
    public static final int STYLEABLE_101_2 = 0X2;
    public static final int STYLEABLE_114_5 = 0X5;
    public static final int STYLEABLE_127_24 = 0X18;
    public static final int STYLEABLE_130_33 = 0X21;
    public static final int STYLEABLE_11_6 = 0X6;
    public static final int STYLEABLE_24_20 = 0X14;
    public static final int STYLEABLE_49_4 = 0X4;
    public static final int STYLEABLE_74_6 = 0X6;
    public static final int STYLEABLE_101_3 = 0X3;
    public static final int STYLEABLE_114_6 = 0X6;
    public static final int STYLEABLE_127_25 = 0X19;
    public static final int STYLEABLE_130_34 = 0X22;
    public static final int STYLEABLE_11_7 = 0X7;
    /**
     * STYLEABLE_33 has three elements named 0 to 2; index 0 reads 2130968800 and index 1 reads
     * 2130969375.
     */
    public static final int STYLEABLE_33_0 = 0X0;
    public static final int STYLEABLE_49_5 = 0X5;
    public static final int STYLEABLE_74_7 = 0X7;
    /**
     * STYLEABLE_82 has two elements; index 0 reads 2130968732 and index 1 reads 2130969913, which
     * is also the only element of STYLEABLE_125.
     */
    public static final int STYLEABLE_82_0 = 0X0;
    public static final int STYLEABLE_101_4 = 0X4;
    public static final int STYLEABLE_114_7 = 0X7;
    public static final int STYLEABLE_130_35 = 0X23;
    public static final int STYLEABLE_33_1 = 0X1;
    public static final int STYLEABLE_49_6 = 0X6;
    public static final int STYLEABLE_74_8 = 0X8;
    public static final int STYLEABLE_82_1 = 0X1;
    public static final int STYLEABLE_101_5 = 0X5;
    public static final int STYLEABLE_114_8 = 0X8;
    /**
     * STYLEABLE_128 has 16 elements; index 0 reads 16842901.
     */
    public static final int STYLEABLE_128_0 = 0X0;
    public static final int STYLEABLE_130_36 = 0X24;
    public static final int STYLEABLE_33_2 = 0X2;
    public static final int STYLEABLE_49_7 = 0X7;
    public static final int STYLEABLE_74_9 = 0X9;
    public static final int STYLEABLE_101_6 = 0X6;
    public static final int STYLEABLE_114_9 = 0X9;
    public static final int STYLEABLE_128_1 = 0X1;
    public static final int STYLEABLE_130_37 = 0X25;
    /**
     * STYLEABLE_13 has three elements named 0 to 2, reading 2130969294, 2130969295 and 2130969296.
     */
    public static final int STYLEABLE_13_0 = 0X0;
    public static final int STYLEABLE_49_8 = 0X8;
    public static final int STYLEABLE_74_10 = 0Xa;
    /**
     * STYLEABLE_83 holds 2130969603 and 2130969611. These two ids also sit next to each other in
     * STYLEABLE_24, STYLEABLE_49, STYLEABLE_74, STYLEABLE_101 and STYLEABLE_130, at a different
     * position in each, so none of those arrays' indexes can be used here.
     */
    public static final int STYLEABLE_83_0 = 0X0;
    public static final int STYLEABLE_101_7 = 0X7;
    public static final int STYLEABLE_128_2 = 0X2;
    public static final int STYLEABLE_130_38 = 0X26;
    public static final int STYLEABLE_13_1 = 0X1;
    /**
     * STYLEABLE_34 has 24 elements, each named by STYLEABLE_34_0 to STYLEABLE_34_23; index 0 reads
     * 2130968814.
     */
    public static final int STYLEABLE_34_0 = 0X0;
    public static final int STYLEABLE_49_9 = 0X9;
    public static final int STYLEABLE_74_11 = 0Xb;
    public static final int STYLEABLE_83_1 = 0X1;
    public static final int STYLEABLE_101_8 = 0X8;
    public static final int STYLEABLE_128_3 = 0X3;
    public static final int STYLEABLE_130_39 = 0X27;
    public static final int STYLEABLE_13_2 = 0X2;
    /**
     * STYLEABLE_29 has 42 elements, with named indexes 0 to 37 and 39 to 41. Its first seven
     * entries, positions 0 to 6, are the smaller ids, so STYLEABLE_29_7 is the first index that
     * reads a larger one, 2130968760.
     */
    public static final int STYLEABLE_29_0 = 0X0;
    public static final int STYLEABLE_34_1 = 0X1;
    public static final int STYLEABLE_49_10 = 0Xa;
    public static final int STYLEABLE_74_12 = 0Xc;
    public static final int STYLEABLE_101_9 = 0X9;
    public static final int STYLEABLE_128_4 = 0X4;
    public static final int STYLEABLE_130_40 = 0X28;
    public static final int STYLEABLE_29_1 = 0X1;
    public static final int STYLEABLE_34_2 = 0X2;
    public static final int STYLEABLE_49_11 = 0Xb;
    public static final int STYLEABLE_74_13 = 0Xd;
    public static final int STYLEABLE_101_10 = 0Xa;
    public static final int STYLEABLE_128_5 = 0X5;
    public static final int STYLEABLE_130_41 = 0X29;
    public static final int STYLEABLE_29_2 = 0X2;
    public static final int STYLEABLE_34_3 = 0X3;
    public static final int STYLEABLE_49_12 = 0Xc;
    public static final int STYLEABLE_74_14 = 0Xe;
    /**
     * STYLEABLE_85_0 reads 16843958. STYLEABLE_85_1 and STYLEABLE_86_1 both read 16844159, and
     * both arrays' index 2 reads 2130969303.
     */
    public static final int STYLEABLE_85_0 = 0X0;
    public static final int STYLEABLE_101_11 = 0Xb;
    /**
     * STYLEABLE_118 has ten elements named 0 to 9; index 0 reads 16843039 and index 9 reads
     * 2130969611.
     */
    public static final int STYLEABLE_118_0 = 0X0;
    public static final int STYLEABLE_128_6 = 0X6;
    public static final int STYLEABLE_130_42 = 0X2a;
    /**
     * No index constant in this class is named after STYLEABLE_1, so its 29 ids are reached by
     * literal positions or by iterating; they are listed in rising order, from 2130968646 up to
     * 2130969861.
     */
    public static final int[] STYLEABLE_1 = new int[]{2130968646, 2130968653, 2130968654, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968952, 2130968972, 2130968973, 2130969008, 2130969124, 2130969131, 2130969139, 2130969140, 2130969144, 2130969163, 2130969187, 2130969321, 2130969478, 2130969538, 2130969545, 2130969546, 2130969700, 2130969704, 2130969847, 2130969861};
    /**
     * Single element, 16842931; the same id is also the first element of STYLEABLE_43,
     * STYLEABLE_68 and STYLEABLE_101.
     */
    public static final int[] STYLEABLE_2 = new int[]{16842931};
    public static final int[] STYLEABLE_3 = new int[]{16843071};
    /**
     * Empty array: its length is 0, so any index throws ArrayIndexOutOfBoundsException and a loop
     * over it runs zero times. No index constant points into it, and STYLEABLE_14 is empty in the
     * same way.
     */
    public static final int[] STYLEABLE_4 = new int[]{};
    public static final int[] STYLEABLE_5 = new int[]{2130968646, 2130968653, 2130968810, 2130969124, 2130969704, 2130969861};
    public static final int[] STYLEABLE_6 = new int[]{2130969032, 2130969170};
    public static final int[] STYLEABLE_7 = new int[]{16842994, 2130968725, 2130968728, 2130969310, 2130969311, 2130969474, 2130969645, 2130969651};
    /**
     * Holds the same six ids in the same order as STYLEABLE_121, but the two are separate array
     * objects, so comparing them with == gives false while java.util.Arrays.equals gives true.
     */
    public static final int[] STYLEABLE_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_9 = new int[]{16842960, 16843161};
    public static final int[] STYLEABLE_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_11 = new int[]{16842964, 16843919, 16844096, 2130969008, 2130969033, 2130969300, 2130969301, 2130969689};
    public static final int[] STYLEABLE_12 = new int[]{2130969680, 2130969681, 2130969685, 2130969686};
    public static final int[] STYLEABLE_13 = new int[]{2130969294, 2130969295, 2130969296};
    public static final int[] STYLEABLE_14 = new int[]{};
    public static final int[] STYLEABLE_15 = new int[]{16843033, 2130969671, 2130969845, 2130969846};
    public static final int[] STYLEABLE_16 = new int[]{16843074, 2130969841, 2130969842, 2130969843};
    public static final int[] STYLEABLE_17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_18 = new int[]{16842804, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968989, 2130968990, 2130968991, 2130968992, 2130968994, 2130968995, 2130968996, 2130968997, 2130969012, 2130969065, 2130969103, 2130969112, 2130969214, 2130969303, 2130969746, 2130969801};
    /**
     * STYLEABLE_19 has no index constants here; it starts with two smaller ids, 16842839 and
     * 16842926, and then lists larger ids in rising order.
     */
    public static final int[] STYLEABLE_19 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968618, 2130968619, 2130968620, 2130968621, 2130968639, 2130968693, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968730, 2130968731, 2130968757, 2130968768, 2130968823, 2130968824, 2130968825, 2130968827, 2130968828, 2130968829, 2130968830, 2130968848, 2130968850, 2130968861, 2130968890, 2130968969, 2130968970, 2130968971, 2130968978, 2130968983, 2130969001, 2130969002, 2130969005, 2130969006, 2130969007, 2130969139, 2130969157, 2130969306, 2130969307, 2130969308, 2130969309, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969511, 2130969512, 2130969513, 2130969537, 2130969539, 2130969553, 2130969555, 2130969556, 2130969557, 2130969589, 2130969595, 2130969596, 2130969597, 2130969663, 2130969664, 2130969712, 2130969769, 2130969771, 2130969772, 2130969773, 2130969775, 2130969776, 2130969777, 2130969778, 2130969789, 2130969790, 2130969865, 2130969866, 2130969868, 2130969869, 2130969920, 2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944};
    /**
     * Every slot of this array has a named index; for example STYLEABLE_20_3 (0X3) reads
     * 2130968660 and STYLEABLE_20_11 (0Xb) reads the last slot, 2130969919.
     */
    public static final int[] STYLEABLE_20 = new int[]{2130968647, 2130968657, 2130968658, 2130968660, 2130968661, 2130968662, 2130969141, 2130969142, 2130969392, 2130969485, 2130969918, 2130969919};
    public static final int[] STYLEABLE_21 = new int[]{16843065, 2130969129, 2130969165, 2130969405, 2130969635, 2130969637, 2130969877, 2130969880, 2130969885};
    public static final int[] STYLEABLE_22 = new int[]{2130968655, 2130969008, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969132, 2130969401, 2130969477, 2130969504, 2130969506, 2130969507, 2130969567};
    public static final int[] STYLEABLE_23 = new int[]{16843072, 2130969181};
    public static final int[] STYLEABLE_24 = new int[]{16843039, 16843040, 16843840, 2130968655, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968686, 2130968687, 2130968688, 2130969118, 2130969344, 2130969345, 2130969346, 2130969504, 2130969506, 2130969507, 2130969510, 2130969603, 2130969611};
    public static final int[] STYLEABLE_25 = new int[]{2130968625};
    public static final int[] STYLEABLE_26 = new int[]{2130969552, 2130969634};
    public static final int[] STYLEABLE_27 = new int[]{16843071, 16843072, 2130968734, 2130968735, 2130968736, 2130968738, 2130968739, 2130968740, 2130968880, 2130968881, 2130968883, 2130968884, 2130968886};
    public static final int[] STYLEABLE_28 = new int[]{16843016, 2130968754, 2130968755, 2130968756};
    /**
     * STYLEABLE_29_41 is 0X29 = 41, the last valid slot of these 42, and reads 2130969806.
     */
    public static final int[] STYLEABLE_29 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968760, 2130968761, 2130968765, 2130968766, 2130968769, 2130968770, 2130968771, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968784, 2130968785, 2130968786, 2130968788, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130969022, 2130969130, 2130969145, 2130969149, 2130969569, 2130969603, 2130969611, 2130969642, 2130969791, 2130969806};
    public static final int[] STYLEABLE_30 = new int[]{2130968759, 2130968780, 2130968781, 2130968782, 2130969598, 2130969652, 2130969653};
    public static final int[] STYLEABLE_31 = new int[]{2130969166, 2130969168, 2130969169};
    public static final int[] STYLEABLE_32 = new int[]{2130968799, 2130968802};
    public static final int[] STYLEABLE_33 = new int[]{2130968800, 2130969375, 2130969599};
    /**
     * STYLEABLE_34_23 is 0X17 = 23, the last valid slot, and reads 2130969864.
     */
    public static final int[] STYLEABLE_34 = new int[]{2130968814, 2130968815, 2130968816, 2130968888, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969049, 2130969114, 2130969396, 2130969582, 2130969584, 2130969690, 2130969847, 2130969849, 2130969850, 2130969857, 2130969860, 2130969864};
    public static final int[] STYLEABLE_35 = new int[]{2130969224, 2130969225};
    public static final int[] STYLEABLE_36 = new int[]{16843173, 16843551, 16844359, 2130968626, 2130969210};
    public static final int[] STYLEABLE_37 = new int[]{16843015, 2130968722, 2130968732, 2130968733};
    /**
     * Has no index constants here. It shares long runs of ids with STYLEABLE_39 and STYLEABLE_41,
     * for example 2130969226 through 2130969243, but the three arrays begin differently, so the
     * same id sits at different positions in each.
     */
    public static final int[] STYLEABLE_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968630, 2130968675, 2130968676, 2130968677, 2130968753, 2130968869, 2130968870, 2130968988, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969120, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969273, 2130969274, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969287, 2130969298, 2130969455, 2130969456, 2130969521, 2130969529, 2130969535, 2130969547, 2130969548, 2130969549, 2130969888, 2130969890, 2130969892, 2130969925};
    public static final int[] STYLEABLE_39 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968675, 2130968676, 2130968677, 2130968753, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968866, 2130968869, 2130968870, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969120, 2130969217, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969273, 2130969274, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969287, 2130969292, 2130969298};
    public static final int[] STYLEABLE_40 = new int[]{2130968872, 2130969534};
    public static final int[] STYLEABLE_41 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968630, 2130968675, 2130968676, 2130968677, 2130968753, 2130968865, 2130968869, 2130968870, 2130968968, 2130968988, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969120, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969268, 2130969269, 2130969270, 2130969271, 2130969273, 2130969274, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969287, 2130969298, 2130969455, 2130969456, 2130969521, 2130969529, 2130969535, 2130969549, 2130969890, 2130969892};
    public static final int[] STYLEABLE_42 = new int[]{2130969209, 2130969688};
    public static final int[] STYLEABLE_43 = new int[]{16842931, 2130969221, 2130969222, 2130969223, 2130969272, 2130969285, 2130969286};
    public static final int[] STYLEABLE_44 = new int[]{2130968637, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968953, 2130968954, 2130968955, 2130969403};
    public static final int[] STYLEABLE_45 = new int[]{2130968635, 2130968636, 2130968663, 2130968822, 2130968993, 2130969117, 2130969662, 2130969826};
    public static final int[] STYLEABLE_46 = new int[]{2130969008};
    public static final int[] STYLEABLE_47 = new int[]{2130968813, 2130969008, 2130969043, 2130969130, 2130969642, 2130969646};
    public static final int[] STYLEABLE_48 = new int[]{2130968678, 2130968679};
    /**
     * STYLEABLE_49_16 is 0X10 = 16, the last valid slot, and reads 2130969912.
     */
    public static final int[] STYLEABLE_49 = new int[]{16842766, 2130968655, 2130968656, 2130968692, 2130969008, 2130969022, 2130969057, 2130969058, 2130969130, 2130969143, 2130969394, 2130969544, 2130969569, 2130969603, 2130969611, 2130969642, 2130969912};
    public static final int[] STYLEABLE_50 = new int[]{2130968678};
    public static final int[] STYLEABLE_51 = new int[]{2130969198, 2130969304};
    public static final int[] STYLEABLE_52 = new int[]{2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110};
    public static final int[] STYLEABLE_53 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969102, 2130969111, 2130969112, 2130969113, 2130969898};
    public static final int[] STYLEABLE_54 = new int[]{16843017, 16843264, 2130969115};
    public static final int[] STYLEABLE_55 = new int[]{16842755, 16842960, 16842961};
    public static final int[] STYLEABLE_56 = new int[]{16842755, 16842961};
    public static final int[] STYLEABLE_57 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_58 = new int[]{16843173, 16844052};
    public static final int[] STYLEABLE_59 = new int[]{2130968628, 2130968689, 2130968716, 2130968889, 2130968943, 2130969158, 2130969159, 2130969160, 2130969161, 2130969502, 2130969571, 2130969572, 2130969573, 2130969927};
    public static final int[] STYLEABLE_60 = new int[]{2130969344, 2130969345, 2130969346, 2130969504, 2130969506, 2130969507, 2130969510};
    public static final int[] STYLEABLE_61 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968945, 2130969116, 2130969455, 2130969457, 2130969888, 2130969890, 2130969892};
    public static final int[] STYLEABLE_62 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968945, 2130969116, 2130969455, 2130969457, 2130969890, 2130969892, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933};
    public static final int[] STYLEABLE_63 = new int[]{2130968945, 2130968988, 2130969116, 2130969207, 2130969457, 2130969521, 2130969524, 2130969525, 2130969526, 2130969527, 2130969654, 2130969890};
    public static final int[] STYLEABLE_64 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968945, 2130969116, 2130969455, 2130969457, 2130969890, 2130969892, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932};
    public static final int[] STYLEABLE_65 = new int[]{2130969116, 2130969457, 2130969458, 2130969459, 2130969487, 2130969489, 2130969490, 2130969894, 2130969895, 2130969896, 2130969922, 2130969923, 2130969924};
    public static final int[] STYLEABLE_66 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968675, 2130968676, 2130968677, 2130968753, 2130968869, 2130968870, 2130969120, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969273, 2130969274, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969287, 2130969298, 2130969393, 2130969398, 2130969404, 2130969408};
    public static final int[] STYLEABLE_67 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968973, 2130968981, 2130969399, 2130969641};
    public static final int[] STYLEABLE_68 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_69 = new int[]{2130969162, 2130969167};
    public static final int[] STYLEABLE_70 = new int[]{16843436, 16843437};
    public static final int[] STYLEABLE_71 = new int[]{2130968648, 2130968649, 2130968650, 2130968651};
    public static final int[] STYLEABLE_72 = new int[]{2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352};
    public static final int[] STYLEABLE_73 = new int[]{16843296, 16843916, 2130969647, 2130969648, 2130969649, 2130969650};
    /**
     * STYLEABLE_74_21 is 0X15 = 21, the last valid slot of these 22, and reads 2130969863.
     */
    public static final int[] STYLEABLE_74 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968655, 2130968656, 2130968897, 2130969008, 2130969144, 2130969146, 2130969147, 2130969148, 2130969150, 2130969151, 2130969569, 2130969603, 2130969611, 2130969691, 2130969692, 2130969863};
    public static final int[] STYLEABLE_75 = new int[]{2130968758, 2130969598, 2130969653};
    public static final int[] STYLEABLE_76 = new int[]{16843277, 2130968956, 2130968957, 2130968958, 2130968959, 2130969483, 2130969554, 2130969945, 2130969946, 2130969947};
    public static final int[] STYLEABLE_77 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969179, 2130969191, 2130969192, 2130969199, 2130969200, 2130969204};
    public static final int[] STYLEABLE_78 = new int[]{16843237, 2130968737, 2130968760, 2130968762, 2130968763, 2130968764, 2130968765, 2130969569, 2130969603, 2130969611, 2130969682, 2130969691, 2130969692};
    public static final int[] STYLEABLE_79 = new int[]{16843015, 2130968722, 2130968724, 2130968726, 2130968727, 2130968732, 2130968752, 2130968767, 2130969023, 2130969029, 2130969913};
    public static final int[] STYLEABLE_80 = new int[]{2130969683, 2130969684};
    public static final int[] STYLEABLE_81 = new int[]{2130968974, 2130968979, 2130968980, 2130968982, 2130969215};
    public static final int[] STYLEABLE_82 = new int[]{2130968732, 2130969913};
    public static final int[] STYLEABLE_83 = new int[]{2130969603, 2130969611};
    public static final int[] STYLEABLE_84 = new int[]{2130969829, 2130969830, 2130969831, 2130969881, 2130969882, 2130969883};
    public static final int[] STYLEABLE_85 = new int[]{16843958, 16844159, 2130969303};
    public static final int[] STYLEABLE_86 = new int[]{16842804, 16844159, 2130969303};
    public static final int[] STYLEABLE_87 = new int[]{2130968801, 2130969208};
    public static final int[] STYLEABLE_88 = new int[]{2130969322, 2130969324, 2130969477, 2130969701, 2130969848};
    public static final int[] STYLEABLE_89 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_90 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968627, 2130968873, 2130969150, 2130969151, 2130969486, 2130969636, 2130969871};
    public static final int[] STYLEABLE_91 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969543, 2130969693};
    public static final int[] STYLEABLE_92 = new int[]{2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414};
    public static final int[] STYLEABLE_93 = new int[]{2130968629, 2130968630, 2130968988, 2130969454, 2130969456, 2130969521, 2130969547, 2130969548, 2130969549, 2130969890};
    public static final int[] STYLEABLE_94 = new int[]{2130969488, 2130969491};
    public static final int[] STYLEABLE_95 = new int[]{2130968633, 2130968944, 2130969217, 2130969415, 2130969455, 2130969643};
    public static final int[] STYLEABLE_96 = new int[]{2130968960, 2130969218};
    public static final int[] STYLEABLE_97 = new int[]{2130969743, 2130969744, 2130969745};
    public static final int[] STYLEABLE_98 = new int[]{16843093, 16843097, 16843173, 2130969343, 2130969603};
    public static final int[] STYLEABLE_99 = new int[]{2130968655, 2130969008, 2130969177, 2130969178, 2130969183, 2130969184, 2130969188, 2130969189, 2130969190, 2130969202, 2130969203, 2130969204, 2130969213, 2130969400};
    public static final int[] STYLEABLE_100 = new int[]{2130969123, 2130969186, 2130969402, 2130969504, 2130969510};
    /**
     * STYLEABLE_101_12 (0Xc) reads 2130969182, and STYLEABLE_101_34 (0X22 = 34) reads the last
     * slot, 2130969872.
     */
    public static final int[] STYLEABLE_101 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968695, 2130968979, 2130968980, 2130968999, 2130969008, 2130969123, 2130969178, 2130969180, 2130969182, 2130969183, 2130969184, 2130969185, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969201, 2130969204, 2130969205, 2130969400, 2130969603, 2130969611, 2130969694, 2130969695, 2130969696, 2130969697, 2130969872};
    public static final int[] STYLEABLE_102 = new int[]{2130968798, 2130969742};
    public static final int[] STYLEABLE_103 = new int[]{2130968638, 2130968985, 2130968986, 2130968987, 2130969302, 2130969389, 2130969397, 2130969460, 2130969481, 2130969493, 2130969570, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969873, 2130969874, 2130969875};
    public static final int[] STYLEABLE_104 = new int[]{16843126, 16843465, 2130969501};
    public static final int[] STYLEABLE_105 = new int[]{2130969679};
    public static final int[] STYLEABLE_106 = new int[]{16842972, 16843551, 2130969260, 2130969455, 2130969925};
    public static final int[] STYLEABLE_107 = new int[]{2130969375};
    public static final int[] STYLEABLE_108 = new int[]{2130969406, 2130969917};
    public static final int[] STYLEABLE_109 = new int[]{2130969503, 2130969509};
    public static final int[] STYLEABLE_110 = new int[]{16842948, 16842987, 16842993, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969219, 2130969568, 2130969661, 2130969672};
    public static final int[] STYLEABLE_111 = new int[]{2130969172};
    public static final int[] STYLEABLE_112 = new int[]{2130968685};
    public static final int[] STYLEABLE_113 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968803, 2130968864, 2130968964, 2130969119, 2130969152, 2130969216, 2130969550, 2130969551, 2130969586, 2130969587, 2130969698, 2130969708, 2130969926};
    public static final int[] STYLEABLE_114 = new int[]{2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902};
    public static final int[] STYLEABLE_115 = new int[]{2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130969603, 2130969611, 2130969691, 2130969692};
    public static final int[] STYLEABLE_116 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969121, 2130969122, 2130969211, 2130969212, 2130969827, 2130969828, 2130969832, 2130969833, 2130969834, 2130969838, 2130969839, 2130969840, 2130969844, 2130969877, 2130969878, 2130969879, 2130969884};
    public static final int[] STYLEABLE_117 = new int[]{2130969656, 2130969657, 2130969658};
    public static final int[] STYLEABLE_118 = new int[]{16843039, 2130968612, 2130968631, 2130968652, 2130968655, 2130968656, 2130969008, 2130969390, 2130969603, 2130969611};
    public static final int[] STYLEABLE_119 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969538};
    public static final int[] STYLEABLE_120 = new int[]{16842960, 2130968871};
    public static final int[] STYLEABLE_121 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_122 = new int[]{16843161};
    public static final int[] STYLEABLE_123 = new int[]{2130968965};
    public static final int[] STYLEABLE_124 = new int[]{16843044, 16843045, 16843074, 2130969644, 2130969665, 2130969710, 2130969711, 2130969713, 2130969835, 2130969836, 2130969837, 2130969876, 2130969886, 2130969887};
    public static final int[] STYLEABLE_125 = new int[]{2130969913};
    public static final int[] STYLEABLE_126 = new int[]{16842754, 16842994, 16843087};
    public static final int[] STYLEABLE_127 = new int[]{2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969737, 2130969739, 2130969740, 2130969741};
    /**
     * STYLEABLE_128_14 (0Xe) reads 2130969746; slots 11, 13 and 15, holding 16844165, 2130969112
     * and 2130969801, have no named index.
     */
    public static final int[] STYLEABLE_128 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969103, 2130969112, 2130969746, 2130969801};
    public static final int[] STYLEABLE_129 = new int[]{2130969796};
    /**
     * STYLEABLE_130_66 is 0X42 = 66, the last valid slot of these 67, and reads 2130969707.
     */
    public static final int[] STYLEABLE_130 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969030, 2130969031, 2130969034, 2130969125, 2130969126, 2130969127, 2130969128, 2130969135, 2130969136, 2130969137, 2130969138, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969531, 2130969532, 2130969533, 2130969540, 2130969541, 2130969542, 2130969603, 2130969611, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969705, 2130969706, 2130969707};
    public static final int[] STYLEABLE_131 = new int[]{16842804, 2130969020, 2130969021};
    public static final int[] STYLEABLE_132 = new int[]{16842927, 16843072, 2130968723, 2130968811, 2130968812, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130969321, 2130969323, 2130969391, 2130969400, 2130969475, 2130969476, 2130969538, 2130969700, 2130969702, 2130969703, 2130969847, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969858, 2130969859};
    public static final int[] STYLEABLE_133 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968655};
    public static final int[] STYLEABLE_134 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969888};
    public static final int[] STYLEABLE_135 = new int[]{16842960, 2130968645, 2130968867, 2130968868, 2130969003, 2130969218, 2130969452, 2130969521, 2130969673, 2130969889, 2130969891};
    public static final int[] STYLEABLE_136 = new int[]{2130968871, 2130969563, 2130969564, 2130969565, 2130969566};
    public static final int[] STYLEABLE_137 = new int[]{16842752, 16842970, 2130969505, 2130969508, 2130969812};
    public static final int[] STYLEABLE_138 = new int[]{16842964, 2130968655, 2130968656};
    /**
     * Single element, 16842948, which is also the first element of STYLEABLE_38, STYLEABLE_39,
     * STYLEABLE_41 and STYLEABLE_66.
     */
    public static final int[] STYLEABLE_139 = new int[]{16842948};
    /**
     * The highest index constants name STYLEABLE_131, so no index constant here points into
     * STYLEABLE_132 through STYLEABLE_140; those arrays are read by literal positions or by
     * iterating.
     */
    public static final int[] STYLEABLE_140 = new int[]{16842960, 16842994, 16842995};
}
