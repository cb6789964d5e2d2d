/*
 * Encodes a string as an Aztec symbol with ZXing and scales it into a bitmap at least as large as
 * the requested size. Hints choose the charset, the error correction percent and the layer count.
 * encodeData turns the string into bytes, builds the symbol and passes it to scaleMatrix.
 * scaleMatrix enlarges each module by a whole-number factor and centres the result.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

/**
 * This object renders an Aztec code as a {@link BitMatrix}.
 *
 */
public final class AztecWriter implements com.google.zxing.Writer {

  /**
   * Same as the hints overload with no hints, so all defaults apply.
   */
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
    // Defaults when no hint is given: ISO-8859-1 bytes, 33 percent error correction and 0 layers,
    // which lets the encoder choose the symbol size.
    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      // Hint values are read through toString, so a Charset, String or Integer all work; an
      // unknown charset name or a non-numeric number throws.
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeData(contents, format, width, height, charset, eccPercent, layers);
  }

  private static BitMatrix encodeData(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {
    // Any other format is rejected before any encoding work is done.
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    byte[] data = contents.getBytes(charset);
    AztecCode aztec = Encoder.encode(data, eccPercent, layers);
    return scaleMatrix(aztec, width, height);
  }

  /**
   * The scale factor is the largest whole multiple of the symbol that fits both dimensions, and
   * the leftover space is split evenly as padding. Example: a 23x23 symbol drawn into 100x80 gives
   * multiple min(4, 3) = 3, a 69x69 image, left padding 15 and top padding 5. A requested size
   * smaller than the symbol is raised to the symbol size, so the factor is at least 1.
   */
  private static BitMatrix scaleMatrix(AztecCode rawCode, int width, int height) {
    BitMatrix input = rawCode.getMatrix();
    // A null matrix from the encoder is reported as an IllegalStateException.
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();

    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);

    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
    BitMatrix output = new BitMatrix(outputWidth, outputHeight);
    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.get(inputX, inputY)) {
          // Each dark module fills a multiple-by-multiple block; light modules stay unset.
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

}
