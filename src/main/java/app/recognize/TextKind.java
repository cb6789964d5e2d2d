/*
 * Four text categories, and DetectorConfig takes its class count from the number of constants.
 */
package app.recognize;

enum TextKind {
    EXPIRATION_DATE,
    LETTERS,
    NUMBERS,
    MIXED
}
