/*
 * Runs a TensorFlow Lite model as three timed stages. preProcess turns the input into model input,
 * runModel executes it on the interpreter, and postProcess builds the result from the raw output
 * and the original input. Subclasses supply the stages, and close releases the interpreter and
 * then the optional NNAPI delegate.
 */
package framework.ml

import framework.Analyzer
import framework.getLogTag
import java.io.Closeable
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.nnapi.NnApiDelegate
import timer.Timer

abstract class TfLiteAnalyzer<Input, MLInput, Output, MLOutput>(
    private val tfInterpreter: Interpreter,
    private val nnApiDelegate: NnApiDelegate? = null
) : Analyzer<Input, Any, Output>, Closeable {
    /**
     * Created on first use, so the timer is keyed by the concrete subclass name.
     */
    private val scope by lazy { Timer.create(getLogTag(), this::class.java.simpleName) }

    override suspend fun analyze(input: Input, config: Any): Output {
        val mlInput = scope.measureSuspend("transform") {
            preProcess(input)
        }
        val mlOutput = scope.measureSuspend("infer") {
            runModel(tfInterpreter, mlInput)
        }
        return scope.measureSuspend("interpret") {
            postProcess(input, mlOutput)
        }
    }

    override fun close() {
        tfInterpreter.close()
        nnApiDelegate?.close()
    }

    protected abstract suspend fun preProcess(input: Input): MLInput

    protected abstract suspend fun runModel(interpreter: Interpreter, input: MLInput): MLOutput

    protected abstract suspend fun postProcess(input: Input, mlOutput: MLOutput): Output

}
