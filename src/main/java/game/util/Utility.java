/*
 * Static helpers for a MIDP game: loading images and raw bytes from application resources,
 * splitting strings, rewriting image alpha, packing colors, fixed-point trigonometry and a
 * point-in-triangle test. The static initializer fills GT_Sin_Table once, and GT_Sin and GT_Cos
 * only read it. loadData(String) opens a resource stream and hands it to
 * loadData(DataInputStream), which drains it. The loadImage and loadData methods report failure by
 * returning null rather than throwing. Common_Is_Point_Inside is built from three calls to
 * Common_Is_No_Line_Cross.
 */
package game.util;

import game.engine.MainMIDlet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class Utility {
    // sine per whole degree, scaled by 4096
    private static int [] GT_Sin_Table = new int[360];
    static {
        // Indexed 0 to 359; GT_Sin folds any angle into that range before reading, so 4096 here
        // stands for 1.0, e.g. index 30 holds 2047, about 0.5.
        GT_Sin_Table[   0] = 0;
        GT_Sin_Table[   1] = 71;
        GT_Sin_Table[   2] = 142;
        GT_Sin_Table[   3] = 214;
        GT_Sin_Table[   4] = 285;
        GT_Sin_Table[   5] = 356;
        GT_Sin_Table[   6] = 428;
        GT_Sin_Table[   7] = 499;
        GT_Sin_Table[   8] = 570;
        GT_Sin_Table[   9] = 640;
        GT_Sin_Table[  10] = 711;
        GT_Sin_Table[  11] = 781;
        GT_Sin_Table[  12] = 851;
        GT_Sin_Table[  13] = 921;
        GT_Sin_Table[  14] = 990;
        GT_Sin_Table[  15] = 1060;
        GT_Sin_Table[  16] = 1129;
        GT_Sin_Table[  17] = 1197;
        GT_Sin_Table[  18] = 1265;
        GT_Sin_Table[  19] = 1333;
        GT_Sin_Table[  20] = 1400;
        GT_Sin_Table[  21] = 1467;
        GT_Sin_Table[  22] = 1534;
        GT_Sin_Table[  23] = 1600;
        GT_Sin_Table[  24] = 1665;
        GT_Sin_Table[  25] = 1731;
        GT_Sin_Table[  26] = 1795;
        GT_Sin_Table[  27] = 1859;
        GT_Sin_Table[  28] = 1922;
        GT_Sin_Table[  29] = 1985;
        GT_Sin_Table[  30] = 2047;
        GT_Sin_Table[  31] = 2109;
        GT_Sin_Table[  32] = 2170;
        GT_Sin_Table[  33] = 2230;
        GT_Sin_Table[  34] = 2290;
        GT_Sin_Table[  35] = 2349;
        GT_Sin_Table[  36] = 2407;
        GT_Sin_Table[  37] = 2465;
        GT_Sin_Table[  38] = 2521;
        GT_Sin_Table[  39] = 2577;
        GT_Sin_Table[  40] = 2632;
        GT_Sin_Table[  41] = 2687;
        GT_Sin_Table[  42] = 2740;
        GT_Sin_Table[  43] = 2793;
        GT_Sin_Table[  44] = 2845;
        GT_Sin_Table[  45] = 2896;
        GT_Sin_Table[  46] = 2946;
        GT_Sin_Table[  47] = 2995;
        GT_Sin_Table[  48] = 3043;
        GT_Sin_Table[  49] = 3091;
        GT_Sin_Table[  50] = 3137;
        GT_Sin_Table[  51] = 3183;
        GT_Sin_Table[  52] = 3227;
        GT_Sin_Table[  53] = 3271;
        GT_Sin_Table[  54] = 3313;
        GT_Sin_Table[  55] = 3355;
        GT_Sin_Table[  56] = 3395;
        GT_Sin_Table[  57] = 3435;
        GT_Sin_Table[  58] = 3473;
        GT_Sin_Table[  59] = 3510;
        GT_Sin_Table[  60] = 3547;
        GT_Sin_Table[  61] = 3582;
        GT_Sin_Table[  62] = 3616;
        GT_Sin_Table[  63] = 3649;
        GT_Sin_Table[  64] = 3681;
        GT_Sin_Table[  65] = 3712;
        GT_Sin_Table[  66] = 3741;
        GT_Sin_Table[  67] = 3770;
        GT_Sin_Table[  68] = 3797;
        GT_Sin_Table[  69] = 3823;
        GT_Sin_Table[  70] = 3848;
        GT_Sin_Table[  71] = 3872;
        GT_Sin_Table[  72] = 3895;
        GT_Sin_Table[  73] = 3917;
        GT_Sin_Table[  74] = 3937;
        GT_Sin_Table[  75] = 3956;
        GT_Sin_Table[  76] = 3974;
        GT_Sin_Table[  77] = 3991;
        GT_Sin_Table[  78] = 4006;
        GT_Sin_Table[  79] = 4020;
        GT_Sin_Table[  80] = 4033;
        GT_Sin_Table[  81] = 4045;
        GT_Sin_Table[  82] = 4056;
        GT_Sin_Table[  83] = 4065;
        GT_Sin_Table[  84] = 4073;
        GT_Sin_Table[  85] = 4080;
        GT_Sin_Table[  86] = 4086;
        GT_Sin_Table[  87] = 4090;
        GT_Sin_Table[  88] = 4093;
        GT_Sin_Table[  89] = 4095;
        GT_Sin_Table[  90] = 4096;
        GT_Sin_Table[  91] = 4095;
        GT_Sin_Table[  92] = 4093;
        GT_Sin_Table[  93] = 4090;
        GT_Sin_Table[  94] = 4086;
        GT_Sin_Table[  95] = 4080;
        GT_Sin_Table[  96] = 4073;
        GT_Sin_Table[  97] = 4065;
        GT_Sin_Table[  98] = 4056;
        GT_Sin_Table[  99] = 4045;
        GT_Sin_Table[ 100] = 4033;
        GT_Sin_Table[ 101] = 4020;
        GT_Sin_Table[ 102] = 4006;
        GT_Sin_Table[ 103] = 3991;
        GT_Sin_Table[ 104] = 3974;
        GT_Sin_Table[ 105] = 3956;
        GT_Sin_Table[ 106] = 3937;
        GT_Sin_Table[ 107] = 3917;
        GT_Sin_Table[ 108] = 3895;
        GT_Sin_Table[ 109] = 3872;
        GT_Sin_Table[ 110] = 3848;
        GT_Sin_Table[ 111] = 3823;
        GT_Sin_Table[ 112] = 3797;
        GT_Sin_Table[ 113] = 3770;
        GT_Sin_Table[ 114] = 3741;
        GT_Sin_Table[ 115] = 3712;
        GT_Sin_Table[ 116] = 3681;
        GT_Sin_Table[ 117] = 3649;
        GT_Sin_Table[ 118] = 3616;
        GT_Sin_Table[ 119] = 3582;
        GT_Sin_Table[ 120] = 3547;
        GT_Sin_Table[ 121] = 3510;
        GT_Sin_Table[ 122] = 3473;
        GT_Sin_Table[ 123] = 3435;
        GT_Sin_Table[ 124] = 3395;
        GT_Sin_Table[ 125] = 3355;
        GT_Sin_Table[ 126] = 3313;
        GT_Sin_Table[ 127] = 3271;
        GT_Sin_Table[ 128] = 3227;
        GT_Sin_Table[ 129] = 3183;
        GT_Sin_Table[ 130] = 3137;
        GT_Sin_Table[ 131] = 3091;
        GT_Sin_Table[ 132] = 3043;
        GT_Sin_Table[ 133] = 2995;
        GT_Sin_Table[ 134] = 2946;
        GT_Sin_Table[ 135] = 2896;
        GT_Sin_Table[ 136] = 2845;
        GT_Sin_Table[ 137] = 2793;
        GT_Sin_Table[ 138] = 2740;
        GT_Sin_Table[ 139] = 2687;
        GT_Sin_Table[ 140] = 2632;
        GT_Sin_Table[ 141] = 2577;
        GT_Sin_Table[ 142] = 2521;
        GT_Sin_Table[ 143] = 2465;
        GT_Sin_Table[ 144] = 2407;
        GT_Sin_Table[ 145] = 2349;
        GT_Sin_Table[ 146] = 2290;
        GT_Sin_Table[ 147] = 2230;
        GT_Sin_Table[ 148] = 2170;
        GT_Sin_Table[ 149] = 2109;
        GT_Sin_Table[ 150] = 2048;
        GT_Sin_Table[ 151] = 1985;
        GT_Sin_Table[ 152] = 1922;
        GT_Sin_Table[ 153] = 1859;
        GT_Sin_Table[ 154] = 1795;
        GT_Sin_Table[ 155] = 1731;
        GT_Sin_Table[ 156] = 1665;
        GT_Sin_Table[ 157] = 1600;
        GT_Sin_Table[ 158] = 1534;
        GT_Sin_Table[ 159] = 1467;
        GT_Sin_Table[ 160] = 1400;
        GT_Sin_Table[ 161] = 1333;
        GT_Sin_Table[ 162] = 1265;
        GT_Sin_Table[ 163] = 1197;
        GT_Sin_Table[ 164] = 1129;
        GT_Sin_Table[ 165] = 1060;
        GT_Sin_Table[ 166] = 990;
        GT_Sin_Table[ 167] = 921;
        GT_Sin_Table[ 168] = 851;
        GT_Sin_Table[ 169] = 781;
        GT_Sin_Table[ 170] = 711;
        GT_Sin_Table[ 171] = 640;
        GT_Sin_Table[ 172] = 570;
        GT_Sin_Table[ 173] = 499;
        GT_Sin_Table[ 174] = 428;
        GT_Sin_Table[ 175] = 356;
        GT_Sin_Table[ 176] = 285;
        GT_Sin_Table[ 177] = 214;
        GT_Sin_Table[ 178] = 142;
        GT_Sin_Table[ 179] = 71;
        GT_Sin_Table[ 180] = 0;
        GT_Sin_Table[ 181] = -71;
        GT_Sin_Table[ 182] = -142;
        GT_Sin_Table[ 183] = -214;
        GT_Sin_Table[ 184] = -285;
        GT_Sin_Table[ 185] = -356;
        GT_Sin_Table[ 186] = -428;
        GT_Sin_Table[ 187] = -499;
        GT_Sin_Table[ 188] = -570;
        GT_Sin_Table[ 189] = -640;
        GT_Sin_Table[ 190] = -711;
        GT_Sin_Table[ 191] = -781;
        GT_Sin_Table[ 192] = -851;
        GT_Sin_Table[ 193] = -921;
        GT_Sin_Table[ 194] = -990;
        GT_Sin_Table[ 195] = -1060;
        GT_Sin_Table[ 196] = -1129;
        GT_Sin_Table[ 197] = -1197;
        GT_Sin_Table[ 198] = -1265;
        GT_Sin_Table[ 199] = -1333;
        GT_Sin_Table[ 200] = -1400;
        GT_Sin_Table[ 201] = -1467;
        GT_Sin_Table[ 202] = -1534;
        GT_Sin_Table[ 203] = -1600;
        GT_Sin_Table[ 204] = -1665;
        GT_Sin_Table[ 205] = -1731;
        GT_Sin_Table[ 206] = -1795;
        GT_Sin_Table[ 207] = -1859;
        GT_Sin_Table[ 208] = -1922;
        GT_Sin_Table[ 209] = -1985;
        GT_Sin_Table[ 210] = -2047;
        GT_Sin_Table[ 211] = -2109;
        GT_Sin_Table[ 212] = -2170;
        GT_Sin_Table[ 213] = -2230;
        GT_Sin_Table[ 214] = -2290;
        GT_Sin_Table[ 215] = -2349;
        GT_Sin_Table[ 216] = -2407;
        GT_Sin_Table[ 217] = -2465;
        GT_Sin_Table[ 218] = -2521;
        GT_Sin_Table[ 219] = -2577;
        GT_Sin_Table[ 220] = -2632;
        GT_Sin_Table[ 221] = -2687;
        GT_Sin_Table[ 222] = -2740;
        GT_Sin_Table[ 223] = -2793;
        GT_Sin_Table[ 224] = -2845;
        GT_Sin_Table[ 225] = -2896;
        GT_Sin_Table[ 226] = -2946;
        GT_Sin_Table[ 227] = -2995;
        GT_Sin_Table[ 228] = -3043;
        GT_Sin_Table[ 229] = -3091;
        GT_Sin_Table[ 230] = -3137;
        GT_Sin_Table[ 231] = -3183;
        GT_Sin_Table[ 232] = -3227;
        GT_Sin_Table[ 233] = -3271;
        GT_Sin_Table[ 234] = -3313;
        GT_Sin_Table[ 235] = -3355;
        GT_Sin_Table[ 236] = -3395;
        GT_Sin_Table[ 237] = -3435;
        GT_Sin_Table[ 238] = -3473;
        GT_Sin_Table[ 239] = -3510;
        GT_Sin_Table[ 240] = -3547;
        GT_Sin_Table[ 241] = -3582;
        GT_Sin_Table[ 242] = -3616;
        GT_Sin_Table[ 243] = -3649;
        GT_Sin_Table[ 244] = -3681;
        GT_Sin_Table[ 245] = -3712;
        GT_Sin_Table[ 246] = -3741;
        GT_Sin_Table[ 247] = -3770;
        GT_Sin_Table[ 248] = -3797;
        GT_Sin_Table[ 249] = -3823;
        GT_Sin_Table[ 250] = -3848;
        GT_Sin_Table[ 251] = -3872;
        GT_Sin_Table[ 252] = -3895;
        GT_Sin_Table[ 253] = -3917;
        GT_Sin_Table[ 254] = -3937;
        GT_Sin_Table[ 255] = -3956;
        GT_Sin_Table[ 256] = -3974;
        GT_Sin_Table[ 257] = -3991;
        GT_Sin_Table[ 258] = -4006;
        GT_Sin_Table[ 259] = -4020;
        GT_Sin_Table[ 260] = -4033;
        GT_Sin_Table[ 261] = -4045;
        GT_Sin_Table[ 262] = -4056;
        GT_Sin_Table[ 263] = -4065;
        GT_Sin_Table[ 264] = -4073;
        GT_Sin_Table[ 265] = -4080;
        GT_Sin_Table[ 266] = -4086;
        GT_Sin_Table[ 267] = -4090;
        GT_Sin_Table[ 268] = -4093;
        GT_Sin_Table[ 269] = -4095;
        GT_Sin_Table[ 270] = -4096;
        GT_Sin_Table[ 271] = -4095;
        GT_Sin_Table[ 272] = -4093;
        GT_Sin_Table[ 273] = -4090;
        GT_Sin_Table[ 274] = -4086;
        GT_Sin_Table[ 275] = -4080;
        GT_Sin_Table[ 276] = -4073;
        GT_Sin_Table[ 277] = -4065;
        GT_Sin_Table[ 278] = -4056;
        GT_Sin_Table[ 279] = -4045;
        GT_Sin_Table[ 280] = -4033;
        GT_Sin_Table[ 281] = -4020;
        GT_Sin_Table[ 282] = -4006;
        GT_Sin_Table[ 283] = -3991;
        GT_Sin_Table[ 284] = -3974;
        GT_Sin_Table[ 285] = -3956;
        GT_Sin_Table[ 286] = -3937;
        GT_Sin_Table[ 287] = -3917;
        GT_Sin_Table[ 288] = -3895;
        GT_Sin_Table[ 289] = -3872;
        GT_Sin_Table[ 290] = -3848;
        GT_Sin_Table[ 291] = -3823;
        GT_Sin_Table[ 292] = -3797;
        GT_Sin_Table[ 293] = -3770;
        GT_Sin_Table[ 294] = -3741;
        GT_Sin_Table[ 295] = -3712;
        GT_Sin_Table[ 296] = -3681;
        GT_Sin_Table[ 297] = -3649;
        GT_Sin_Table[ 298] = -3616;
        GT_Sin_Table[ 299] = -3582;
        GT_Sin_Table[ 300] = -3547;
        GT_Sin_Table[ 301] = -3510;
        GT_Sin_Table[ 302] = -3473;
        GT_Sin_Table[ 303] = -3435;
        GT_Sin_Table[ 304] = -3395;
        GT_Sin_Table[ 305] = -3355;
        GT_Sin_Table[ 306] = -3313;
        GT_Sin_Table[ 307] = -3271;
        GT_Sin_Table[ 308] = -3227;
        GT_Sin_Table[ 309] = -3183;
        GT_Sin_Table[ 310] = -3137;
        GT_Sin_Table[ 311] = -3091;
        GT_Sin_Table[ 312] = -3043;
        GT_Sin_Table[ 313] = -2995;
        GT_Sin_Table[ 314] = -2946;
        GT_Sin_Table[ 315] = -2896;
        GT_Sin_Table[ 316] = -2845;
        GT_Sin_Table[ 317] = -2793;
        GT_Sin_Table[ 318] = -2740;
        GT_Sin_Table[ 319] = -2687;
        GT_Sin_Table[ 320] = -2632;
        GT_Sin_Table[ 321] = -2577;
        GT_Sin_Table[ 322] = -2521;
        GT_Sin_Table[ 323] = -2465;
        GT_Sin_Table[ 324] = -2407;
        GT_Sin_Table[ 325] = -2349;
        GT_Sin_Table[ 326] = -2290;
        GT_Sin_Table[ 327] = -2230;
        GT_Sin_Table[ 328] = -2170;
        GT_Sin_Table[ 329] = -2109;
        GT_Sin_Table[ 330] = -2048;
        GT_Sin_Table[ 331] = -1985;
        GT_Sin_Table[ 332] = -1922;
        GT_Sin_Table[ 333] = -1859;
        GT_Sin_Table[ 334] = -1795;
        GT_Sin_Table[ 335] = -1731;
        GT_Sin_Table[ 336] = -1665;
        GT_Sin_Table[ 337] = -1600;
        GT_Sin_Table[ 338] = -1534;
        GT_Sin_Table[ 339] = -1467;
        GT_Sin_Table[ 340] = -1400;
        GT_Sin_Table[ 341] = -1333;
        GT_Sin_Table[ 342] = -1265;
        GT_Sin_Table[ 343] = -1197;
        GT_Sin_Table[ 344] = -1129;
        GT_Sin_Table[ 345] = -1060;
        GT_Sin_Table[ 346] = -990;
        GT_Sin_Table[ 347] = -921;
        GT_Sin_Table[ 348] = -851;
        GT_Sin_Table[ 349] = -781;
        GT_Sin_Table[ 350] = -711;
        GT_Sin_Table[ 351] = -640;
        GT_Sin_Table[ 352] = -570;
        GT_Sin_Table[ 353] = -499;
        GT_Sin_Table[ 354] = -428;
        GT_Sin_Table[ 355] = -356;
        GT_Sin_Table[ 356] = -285;
        GT_Sin_Table[ 357] = -214;
        GT_Sin_Table[ 358] = -142;
        GT_Sin_Table[ 359] = -71;
    }

    public static Image loadImage(String filename) {
        Image img = null;
        // Null or blank names return null without touching resources. A missing leading slash is
        // added so the name resolves from the resource root, e.g. img/a.png becomes /img/a.png.
        if (filename != null && !filename.trim().equals("")) {
            if (!filename.substring(0, 1).equals("/")) {
                filename = "/" + filename;
            }
            // Any failure to find or decode the image prints a trace and leaves img null.
            try {
                img = Image.createImage(filename);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return img;
    }

    public static Image loadImage(byte[] imgData) {
        Image img = null;
        // A null array fails on imgData.length inside the try, so it also yields null after
        // printing the trace.
        try {
            img = Image.createImage(imgData, 0, imgData.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return img;
    }

    public static byte[] loadData(DataInputStream dis) {
        try {
            // Reads 1024-byte chunks until read returns -1. Only count bytes are copied each time,
            // because a read may return fewer than the buffer size.
            int BUFFER_SIZE = 0x400;
            ByteArrayOutputStream tmp = new ByteArrayOutputStream();
            byte[] data = null;
            byte[] tempData = new byte[BUFFER_SIZE];
            int count;

            while (true) {
                if((count = dis.read(tempData, 0, BUFFER_SIZE)) == -1)
                {
                    break;
                }
                tmp.write(tempData, 0, count);
            }
            // An empty stream yields null, not a zero-length array, so callers see the same result
            // as after a read error. The stream is left open for the caller to close.
            if (tmp.size() > 0) {
                data = tmp.toByteArray();
            }
            return data;
        } catch (Exception ex) {
            System.out.println("Err while loadData : " + ex.getMessage());
            return null;
        }
    }

    public static byte[] loadData(String filename) {
        byte[] bs = null;
        if (filename != null && !filename.trim().equals("")) {
            if (!filename.substring(0, 1).equals("/")) {
                filename = "/" + filename;
            }
            try {
                // The path is looked up through the class of the object returned by
                // MainMIDlet.getCanvas(), and the leading slash makes the lookup start at the
                // resource root. Any exception, whether from that lookup, a missing resource or
                // the close, is swallowed and leaves bs null.
                DataInputStream dis = new DataInputStream(MainMIDlet.getCanvas().getClass().getResourceAsStream(filename));
                bs = loadData(dis);
                dis.close();
            } catch (Exception e) {
            }
        }
        return bs;
    }

    /**
     * Splits on one character and drops empty pieces, so repeated, leading or trailing separators
     * add nothing, e.g. "a,,b," with ',' gives {"a", "b"}.
     */
    public static String[] split(String s, char separator) {
        Vector v = new Vector();
        int ini = 0;
        int end = 0;
        // ini starts just past the previous separator because of end++ below. When no separator
        // remains, end is set to the length, so the final piece is taken and the loop then stops.
        while ((ini = (end)) < s.length()) {
            if ((end = s.indexOf(separator, ini)) == -1) {
                end = s.length();
            }
            String st = s.substring(ini, end);
            end++;
            if (st.length() > 0) {
                v.addElement(st);
            }
        }
        String[] temp = new String[v.size()];
        v.copyInto(temp);
        return temp;
    }

    /**
     * Follows the same rules as the char version but with a multi-character separator, cutting str
     * after each match, e.g. "a::b::" with "::" gives {"a", "b"}.
     */
    public static String[] split(String s, String separator) {
        Vector v = new Vector();
        int index = 0;
        String str = s;
        // The loop ends after the pass in which indexOf finds no separator, and that pass still
        // adds the remaining tail if it is non-empty.
        while (index >= 0) {
            index = str.indexOf(separator);
            String ss = "";
            if (index < 0) {
                ss = str;
            } else {
                ss = str.substring(0, index);
            }
            if (ss.length() > 0) {
                v.addElement(ss);
            }
            if (index >= 0) {
                str = str.substring(index + separator.length());
            }
        }
        String[] temp = new String[v.size()];
        v.copyInto(temp);
        return temp;
    }

    /**
     * Reads pixels with scan length equal to the width, so row r starts at index r*width. Each
     * pixel with nonzero alpha gets alphaLevel as its alpha and keeps its RGB, while fully
     * transparent pixels stay as they are, e.g. alphaLevel 0x80 turns 0xFF336699 into 0x80336699.
     */
    public static Image createAlphaImage(Image srcImage, int alphaLevel) {
        Image destImage;
        int[] argb = new int[srcImage.getWidth() * srcImage.getHeight()];
        srcImage.getRGB(argb, 0, srcImage.getWidth(), 0, 0, srcImage.getWidth(), srcImage.getHeight());
        int full = 0xFF000000;
        int mask = 0x00FFFFFF;

        for (int i = 0; i < argb.length; i++) {
            if (((argb[i] & full) >> 24) != 0) {
                // Only the low 8 bits of alphaLevel survive the shift to bit 24, e.g. 0x180 gives
                // alpha 0x80.
                argb[i] = ((alphaLevel << 24) | (argb[i] & mask));
            }
        }
        // processAlpha is true so the new image keeps the per-pixel alpha written above.
        destImage = Image.createRGBImage(argb, srcImage.getWidth(), srcImage.getHeight(), true);
        return destImage;
    }

    /**
     * transparencePixel is compared with the whole ARGB value, alpha included, so the key
     * 0xFFFF00FF matches only fully opaque magenta. Matching pixels become fully transparent (0),
     * and other visible pixels are handled as in the two-argument version.
     */
    public static Image createAlphaImage(Image srcImage, int alphaLevel, int transparencePixel) {
        Image destImage;
        int[] argb = new int[srcImage.getWidth() * srcImage.getHeight()];
        srcImage.getRGB(argb, 0, srcImage.getWidth(), 0, 0, srcImage.getWidth(), srcImage.getHeight());
        int full = 0xFF000000;
        int mask = 0x00FFFFFF;

        for (int i = 0; i < argb.length; i++) {
            if (argb[i] == transparencePixel) {
                argb[i] = 0;
            } else if (((argb[i] & full) >> 24) != 0) {
                argb[i] = ((alphaLevel << 24) | (argb[i] & mask));
            }
        }
        destImage = Image.createRGBImage(argb, srcImage.getWidth(), srcImage.getHeight(), true);
        return destImage;
    }

    /**
     * Builds an opaque ARGB value with each channel masked to 8 bits, e.g. (255, 128, 0) gives
     * 0xFFFF8000, and an r of 256 wraps to 0.
     */
    public static int getColor(int r, int g, int b) {
        return 0xFF000000 | ((r & 0x000000FF) << 16) | ((g & 0x000000FF) << 8) | ((b & 0x000000FF));
    }

    /**
     * Keeps only the top 5 bits of red and blue and the top 6 of green, the precision of a 16-bit
     * 565 pixel, so colors that differ only in the dropped bits give equal results, e.g. (255,
     * 130, 7) gives 0xFFF88000.
     */
    public static int getMatchColor(int r, int g, int b) {
        return 0xFF000000
                | ((r & 0x000000F8) << 16)
                | ((g & 0x000000FC) << 8)
                | ((b & 0x000000F8) << 0);
    }

    /**
     * Returns sine scaled by 4096 for a whole-degree angle of any sign. Negative angles are raised
     * by 360 until non-negative, and the rest is reduced mod 360, e.g. -30 reads index 330 (-2048)
     * and 450 reads index 90 (4096). Divide a product by 4096 to return to plain units.
     */
    public static int GT_Sin(int nDeg) {
        while (nDeg < 0) {
            nDeg += 360;
        }
        return GT_Sin_Table[nDeg%360];
    }

    /**
     * Uses cos(x) = sin(x + 90), e.g. GT_Cos(0) reads index 90 and returns 4096, and GT_Cos(180)
     * reads index 270 and returns -4096.
     */
    public static int GT_Cos(int nDeg) {
        return GT_Sin(nDeg + 90);
    }

    /**
     * Each call draws a line from (x, y) through one vertex and asks whether the other two
     * vertices lie strictly on the same side of it. For a point inside, every such line separates
     * them, so all three calls must return false. With A(0,0), B(10,0), C(0,10), point (2,2)
     * scores B at 20 and C at -20 on the line through A, so that call returns false. Point (20,20)
     * scores C at -300 and A at -200 on the line through B, so it is outside. Boundary points give
     * zero products and count as inside.
     */
    public static boolean Common_Is_Point_Inside(int x, int y, int xa, int ya, int xb, int yb, int xc, int yc) {
        return !Common_Is_No_Line_Cross(x, y, xa, ya, xb, yb, xc, yc) &&
                !Common_Is_No_Line_Cross(x, y, xb, yb, xc, yc, xa, ya) &&
                !Common_Is_No_Line_Cross(x, y, xc, yc, xa, ya, xb, yb);
    }

    /**
     * Writes the line through A and B as a*x + b*y + c = 0, where the sign of the left side tells
     * which side a point is on. The product is positive only when C and D are strictly on the same
     * side, and zero when either lies on the line. Example: A(0,0), B(10,0) give a=0, b=10, c=0,
     * so C(5,3) scores 30 and D(2,-1) scores -10, giving -300 and false. Coordinates must be small
     * enough that these products fit in an int.
     */
    public static boolean Common_Is_No_Line_Cross(int xA, int yA, int xB, int yB, int xC, int yC, int xD, int yD) {
        int a, b, c;
        a = yA - yB;
        b = xB - xA;
        c = xA * yB - xB * yA;
        return ((a * xC + b * yC + c) * (a * xD + b * yD + c) > 0);
    }

}
