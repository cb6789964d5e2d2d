/*
 * Orders Code objects ascending by their code value, for sorting lists of them.
 */
package cms

import com.caltania.projectPCL.cms.models.Code
import java.util.Comparator

class CodeComparator : Comparator<Code> {
    override fun compare(o1: Code, o2: Code): Int {
        return compareValues(o1.code, o2.code)
    }
}
