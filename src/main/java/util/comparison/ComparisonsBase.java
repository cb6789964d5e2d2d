package util.comparison;

/**
 * Common base of the public comparison helpers; it holds nothing itself.
 */
class ComparisonsBase {
}
