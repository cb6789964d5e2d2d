/*
 * Maps characters from a small set (carriage return, '*', '>', space, digits, upper-case letters)
 * to values 0 to 39 and writes each three values as one triplet through TripletEncoder. After each
 * triplet it asks ModeSelector which mode suits the rest of the message, and hands over to mode 0
 * once that is no longer its own mode 3. The flush step rewinds pos over any values not yet
 * written and may write the unlatch codeword.
 */
package com.valdenix.hcesdk.codec;

final class CompactionEncoder extends TripletEncoder {

    @Override
    public void encode(EncodingContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreCharacters()) {
            char c = context.currentChar();
            context.pos++;
            appendChar(c, buffer);
            int count = buffer.length();
            // A triplet needs three values, so the loop keeps reading until the buffer length is a
            // multiple of three.
            if (count % 3 != 0) {
                continue;
            }
            TripletEncoder.writeNextTriplet(context, buffer);

            int newMode = ModeSelector.selectMode(context.getMessage(), context.pos, getChunkSize());
            // getChunkSize, 3, doubles as this encoder's mode number; any other choice ends the
            // loop.
            if (newMode != getChunkSize()) {
                // Hand over to mode 0
                context.signalEncoderChange(0);
                break;
            }
        }
        flushBuffer(context, buffer);
    }

    @Override
    int appendChar(char c, StringBuilder buffer) {
        switch (c) {
            case '\r':
                buffer.append((char) 0);
                break;
            case ' ':
                buffer.append((char) 3);
                break;
            case '*':
                buffer.append((char) 1);
                break;
            case '>':
                buffer.append((char) 2);
                break;
            default:
                // Example: '7' gives 55 - 48 + 4 = 11 and 'C' gives 67 - 65 + 14 = 16, so digits
                // take 4 to 13 and letters 14 to 39.
                if (c >= '0' && c <= '9') {
                    buffer.append((char) (c - 48 + 4));
                } else if (c >= 'A' && c <= 'Z') {
                    buffer.append((char) (c - 65 + 14));
                } else {
                    ModeSelector.rejectCharacter(c);
                }

        }
        return 1;
    }

    @Override
    public int getChunkSize() {
        return 3;
    }

    @Override
    void flushBuffer(EncodingContext context, StringBuilder buffer) {
        context.updateSymbolInfo();
        int untouchedChars = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
        int untouchedCharsOrig = buffer.length();
        // Moves pos back by the number of values still in the buffer, so the next encoder reads
        // those characters again.
        context.pos -= untouchedCharsOrig;
        if (context.getRemainingCharacters() > 1 || untouchedChars > 1 || context.getRemainingCharacters() !=
                untouchedChars) {
            context.writeCodeword('þ'); // Unlatch character
        }

        if (context.getNewEncoding() < 0) {
            context.signalEncoderChange(0);
        }
    }
}
