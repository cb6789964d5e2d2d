/*
 * Holds one candidate state in a bit-cost search for encoding a byte array: the current mode, the
 * length of an open run of raw bytes, the running bit total, and the tail of an EncodingNode chain
 * that records what to emit. Each operation returns a new state and leaves this one unchanged, so
 * states can share earlier nodes. advance extends a run, closeRun turns it into a copy node,
 * switchMode and encodeMode add latch and shift codes, and dominates compares two states so the
 * costlier one can be dropped. encode closes any open run, walks the chain back to the root and
 * writes the nodes oldest first.
 */
package com.valdenix.hcesdk.encoder2;

import java.util.Deque;
import java.util.LinkedList;

import com.valdenix.hcesdk.charset.OutputBuffer;

final class EncodingState {
  /**
   * The starting point: mode 0, no open run and zero bits, at the shared ROOT node.
   */
  static final EncodingState INITIAL = new EncodingState(EncodingNode.ROOT, 0, 0, 0);

  private final EncodingNode node;
  private final int mode;
  private final int runLength;
  private final int bits;

  private EncodingState(EncodingNode node, int mode, int runLength, int bits) {
    this.node = node;
    this.mode = mode;
    this.runLength = runLength;
    this.bits = bits;
  }

  // Encoding features
  // ------------------------------------------------------------------------

  /**
   * Advance by a character of the same type.
   *
   * @param index position of character
   */
  EncodingState advance(int index) {
    EncodingNode node = this.node;
    int mode = this.mode;
    int bits = this.bits;
    // Modes 4 and 2 latch back to mode 0 before a run is extended.
    if (mode == 4 || mode == 2) {
      // Each LATCH_TABLE entry holds the code in its low 16 bits and the code's bit length in its
      // upper bits.
      int latch = EncoderTables.LATCH_TABLE[mode][0];
      node = node.append(latch & 0xFFFF, latch >> 16);
      bits += latch >> 16;
      mode = 0;
    }
    int extraBits = bits;
    int runLength = this.runLength;
    // The first byte of a run and the 32nd each add 18 bits, the 63rd adds 9, and every other byte
    // adds 8. For example, a run of 3 bytes costs 18+8+8 = 34 bits.
    if (runLength == 0 || runLength == 31) {
      extraBits += 18;
    } else if (runLength == 62) {
      extraBits += 9;
    } else {
      extraBits += 8;
    }
    EncodingState state = new EncodingState(node, mode, runLength + 1, extraBits);
    // A run that reaches 2078 bytes is closed at once, so the next byte starts a new run.
    if (state.runLength == 2078) {
      return state.closeRun(index + 1);
    }
    return state;
  }

  /**
   * Close any open runs of data.
   *
   * @param index position just past the end of the run
   * @return new, closed state
   */
  EncodingState closeRun(int index) {
    if (runLength == 0) {
      return this;
    }
    // Add a copy node for the run, then create a state with it.
    EncodingNode node = this.node.appendCopy(index - runLength, runLength);
    return new EncodingState(node, mode, 0, bits);
  }

  int getRunLength() {
    return runLength;
  }

  // State accessors
  // ------------------------------------------------------------------------

  int getBits() {
    return bits;
  }

  int getMode() {
    return mode;
  }

  boolean dominates(EncodingState other) {
    // This state counts as no worse if its bits, plus the cost of latching to the other state's
    // mode, plus 10 when the other state has an open run that this one lacks or is longer than, do
    // not exceed the other state's bits.
    int total = bits + (EncoderTables.LATCH_TABLE[mode][other.mode] >> 16);
    if (other.runLength > 0 && (runLength == 0 || runLength > other.runLength)) {
      total += 10;
    }
    return total <= other.bits;
  }

  // State management
  // ------------------------------------------------------------------------

  EncodingState switchMode(int newMode, int index) {
    int bits = this.bits;
    EncodingNode node = this.node;
    int mode = this.mode;
    if (newMode != mode) {
      int latch = EncoderTables.LATCH_TABLE[mode][newMode];
      node = node.append(latch & 0xFFFF, latch >> 16);
      bits += latch >> 16;
    }
    // After any latch, index is appended as a 4-bit value in mode 2 and as a 5-bit value
    // otherwise, and the bit total grows by the same amount.
    EncodingNode node2 = node.append(index, newMode == 2 ? 4 : 5);
    return new EncodingState(node2, newMode, 0, bits + (newMode == 2 ? 4 : 5));
  }

  EncodingState encodeMode(int shiftMode, int value) {
    EncodingNode node = this.node;
    int mode = this.mode;
    // The shift code is looked up by the current and target modes, and the value follows in 5
    // bits. The mode itself stays unchanged.
    EncodingNode n2 = node
        .append(EncoderTables.SHIFT_TABLE[mode][shiftMode], mode == 2 ? 4 : 5)
        .append(value, 5);
    return new EncodingState(n2, mode, 0, bits + (mode == 2 ? 4 : 5) + 5);
  }

  OutputBuffer encode(byte[] input) {
    Deque<EncodingNode> stack = new LinkedList<>();// oldest first once filled
    // closeRun(input.length) ends any open run at the end of the input, so the chain includes it
    // before the walk.
    for (EncodingNode n = this.closeRun(input.length).node; n != null; n = n.getParent()) {
      stack.addFirst(n);
    }
    OutputBuffer output = new OutputBuffer();
    for (EncodingNode n : stack) {
      n.writeTo(output, input);
    }
    return output;
  }

  @Override
  public String toString() {
    return String.format("%s bits=%d bytes=%d", EncoderTables.MODE_NAMES[mode], bits, runLength);
  }
}
