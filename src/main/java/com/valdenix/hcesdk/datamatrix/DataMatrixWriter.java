package com.valdenix.hcesdk.datamatrix;

import com.valdenix.hcesdk.barcode.BarcodeFormat;
import com.valdenix.hcesdk.barcode.BarcodeWriter;
import com.valdenix.hcesdk.barcode.EncodeHintType;
import com.valdenix.hcesdk.codec.ErrorCorrection;
import com.valdenix.hcesdk.codec.HighLevelEncoder;
import com.valdenix.hcesdk.codec.SymbolEncoder;
import com.valdenix.hcesdk.codec.SymbolInfo;
import com.valdenix.hcesdk.codec.SymbolShapeHint;
import com.valdenix.hcesdk.grid.SymbolGrid;
import com.valdenix.hcesdk.hints.SizeHints;
import com.valdenix.hcesdk.charset.BitMatrix;

import java.util.Map;

/**
 * This object renders a Data Matrix code as a {@link BitMatrix}.
 */

public final class DataMatrixWriter implements BarcodeWriter {

  /**
   * Scales the grid by the largest whole factor that fits both requested sides, then centers it.
   * Example: a 12x12 grid into 100x80 gives factors 8 and 6, so scale 6, a 72x72 image at offset
   * (14, 4).
   */
  private static BitMatrix scaleMatrix(final SymbolGrid grid,
                                       final int width, final int height) {
    int gridWidth  = grid.getWidth();
    int gridHeight = grid.getHeight();
    // Taking the max first keeps each factor at least 1. A requested side of zero, or one smaller
    // than the grid, still gives scale 1.
    int scaleX       = Math.max(width,  gridWidth) / gridWidth;
    int scaleY       = Math.max(height, gridHeight) / gridHeight;
    int scale        = Math.min(scaleX, scaleY);

    int scaledWidth  = gridWidth * scale;
    int scaledHeight = gridHeight * scale;
    int outputWidth  = Math.max(width,  scaledWidth);
    int outputHeight = Math.max(height, scaledHeight);

    int scaledOffsetX = (outputWidth  - scaledWidth)  / 2;
    int scaledOffsetY = (outputHeight - scaledHeight) / 2;
    // False only when the grid at scale 1 is larger than a requested side. The output then falls
    // back to the grid's own size.
    boolean scalable = (height >= scaledHeight) && (width >= scaledWidth);
    BitMatrix output = scalable ? new BitMatrix(width, height) : new BitMatrix(gridWidth, gridHeight);

    if (scalable) {
      scaledOffsetX = (outputWidth - scaledWidth) / 2;
      scaledOffsetY = (outputHeight - scaledHeight) / 2;
    } else {
      // The grid-sized output has no margin, so drawing starts at the corner.
      scaledOffsetX = 0;
      scaledOffsetY = 0;
    }


    output.clear();
    for (int inY = 0, outY = scaledOffsetY; inY < gridHeight; inY++, outY += scale) {
      for (int inX = 0, outX = scaledOffsetX; inX < gridWidth;  inX++, outX += scale) {
        // Only cells equal to 1 are drawn, each as a scale-by-scale block; every other value stays
        // blank.
        if (grid.get(inX, inY) == 1) {
          output.setRegion(outX, outY, scale, scale);
        }
      }
    }

    return output;
  }

  /**
   * Lays the placed codewords out together with the alignment patterns and scales the result.
   * @param encoder the encoder
   * @param symbolInfo information about symbols
   * @param width the width
   * @param height the height
   * @return a {@link BitMatrix} representing a matrix of bits
   */
  private static BitMatrix buildMatrix(final SymbolEncoder encoder, final SymbolInfo symbolInfo,
                                       final int width, final int height) {

    // Data dimensions exclude the alignment patterns. Each matrixWidth by matrixHeight region
    // gains a one-module border. The symbol width must equal the data width plus two columns per
    // region, and likewise for height, or these counters run past the grid.
    int symbolWidth  = symbolInfo.getSymbolDataWidth();
    int symbolHeight = symbolInfo.getSymbolDataHeight();

    SymbolGrid codeMatrix = new SymbolGrid(symbolInfo.getSymbolWidth(),symbolInfo.getSymbolHeight());

    int matrixY = 0;

    // Rows are emitted strictly top to bottom. matrixY advances once for each pattern row and once
    // for each data row, so the fill steps cannot be reordered.
    for (int y = 0; y < symbolHeight; y++) {
      // Fill the top edge with alternate 0 / 1
      int matrixX = 0;
      if ((y % symbolInfo.matrixHeight) == 0) {
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          // Even columns are dark, so the top pattern starts dark at the left corner.
          codeMatrix.set(matrixX, matrixY, (x % 2) == 0);
          matrixX++;
        }
        matrixY++;
      }
      matrixX = 0;
      for (int x = 0; x < symbolWidth; x++) {
        // Fill the left edge with full 1
        if ((x % symbolInfo.matrixWidth) == 0) {
          codeMatrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        codeMatrix.set(matrixX, matrixY, encoder.getBit(x, y));
        matrixX++;
        // Fill the right edge with alternate 0 / 1
        if ((x % symbolInfo.matrixWidth) == (symbolInfo.matrixWidth - 1)) {
          // Dark on even data rows, which gives the alternating right-hand pattern.
          codeMatrix.set(matrixX, matrixY, (y % 2) == 0);
          matrixX++;
        }
      }
      matrixY++;
      // Fill the bottom edge with full 1
      if ((y % symbolInfo.matrixHeight) == (symbolInfo.matrixHeight - 1)) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          codeMatrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrixY++;
      }
    }

    return scaleMatrix(codeMatrix, width, height);
  }

  public DataMatrixWriter() {
  }

  /**
   * Encodes a string message as a barcode.
   *
   * @param contents content to encode, can not be null
   * @param format barcode format to generate
   * @param width barcode width in pixels
   * @param height barcode height in pixels
   * @param hints encoding hints, see {@link EncodeHintType}, can be null
   * @return {@link BitMatrix} representing a matrix of bits
   */
  @Override
  public BitMatrix encode(final String contents, final BarcodeFormat format, final int width,
                          final int height,
                          @SuppressWarnings("rawtypes") final Map hints) {

    // Null contents throws NullPointerException here, not IllegalArgumentException.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero is accepted and yields the unscaled grid size.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
    }

    // Try to get force shape & min / max size
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;

    if (hints != null) {
      // A hint value of any other type fails this cast with ClassCastException.
      final SymbolShapeHint requestedShape = (SymbolShapeHint)hints.get(EncodeHintType.DATA_MATRIX_SHAPE);

      if (requestedShape != null) {
        shape = requestedShape;
      }
      SizeHints.check(hints.get(EncodeHintType.MIN_SIZE));
      SizeHints.check(hints.get(EncodeHintType.MAX_SIZE));

    }

    String processedContents = HighLevelEncoder.encodeHighLevel(contents, shape, null, null);

    // 3. Retrieve the matching symbol information
    SymbolInfo symbolInfo = SymbolInfo.lookup(processedContents.length(), shape, null, null, true);

    // 4. Error correction code generation
    String codewords =
        ErrorCorrection.encodeECC200(processedContents, symbolInfo);

    // 5. Create the ECC200 data matrix
    SymbolEncoder encoder = new SymbolEncoder(codewords,
         symbolInfo.getSymbolDataWidth(),
         symbolInfo.getSymbolDataHeight());
    // Placement must run before buildMatrix reads bits through getBit.
    encoder.place();

    // 6. Create the BitMatrix representation
    return buildMatrix(encoder, symbolInfo, width, height);
  }
}
