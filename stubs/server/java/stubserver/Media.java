package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files made in code for the stand-in server: solid-colour PNG pictures, a short WAV tone,
 * a small ZIP for game packages and an empty MP4 movie (no tracks) for promotion videos.
 */
final class Media {

    private Media() {
    }

    /** A width x height PNG (8-bit RGB) filled with one colour (0xRRGGBB). */
    static byte[] png(int width, int height, int rgb) {
        try {
            byte[] row = new byte[1 + 3 * width]; // filter byte 0, then RGB
            for (int x = 0; x < width; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            DeflaterOutputStream deflate = new DeflaterOutputStream(pixels, new Deflater(Deflater.BEST_COMPRESSION));
            for (int y = 0; y < height; y++) {
                deflate.write(row);
            }
            deflate.close();

            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(width);
            ihdr.writeInt(height);
            ihdr.writeByte(8);  // bit depth
            ihdr.writeByte(2);  // colour type RGB
            ihdr.writeByte(0);  // compression
            ihdr.writeByte(0);  // filter
            ihdr.writeByte(0);  // interlace

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            pngChunk(out, "IHDR", header.toByteArray());
            pngChunk(out, "IDAT", pixels.toByteArray());
            pngChunk(out, "IEND", new byte[0]);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pngChunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** Half a second of a sine tone: WAV, PCM 8-bit mono, 8000 Hz. */
    static byte[] wav(int frequency) {
        int rate = 8000;
        int samples = rate / 2;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + samples));
            out.writeBytes("WAVE");
            out.writeBytes("fmt ");
            out.writeInt(Integer.reverseBytes(16));      // fmt chunk size
            out.writeShort(Short.reverseBytes((short) 1)); // PCM
            out.writeShort(Short.reverseBytes((short) 1)); // mono
            out.writeInt(Integer.reverseBytes(rate));    // sample rate
            out.writeInt(Integer.reverseBytes(rate));    // byte rate
            out.writeShort(Short.reverseBytes((short) 1)); // block align
            out.writeShort(Short.reverseBytes((short) 8)); // bits per sample
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples));
            for (int i = 0; i < samples; i++) {
                out.writeByte(128 + (int) Math.round(100 * Math.sin(2 * Math.PI * frequency * i / rate)));
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A ZIP archive holding one text entry. */
    static byte[] zip(String entryName, String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An MP4 file with a movie header and no tracks (ftyp + moov/mvhd). */
    static byte[] mp4() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(24);
            out.writeBytes("ftyp");
            out.writeBytes("isom");
            out.writeInt(0x200);
            out.writeBytes("isom");
            out.writeBytes("mp41");

            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);          // version 0, flags
            out.writeInt(0);          // creation time
            out.writeInt(0);          // modification time
            out.writeInt(1000);       // time scale
            out.writeInt(0);          // duration
            out.writeInt(0x00010000); // rate 1.0
            out.writeShort(0x0100);   // volume 1.0
            out.write(new byte[10]);  // reserved
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int m : matrix) {
                out.writeInt(m);
            }
            out.write(new byte[24]);  // pre-defined
            out.writeInt(1);          // next track id
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
