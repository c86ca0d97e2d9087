// Stand-in for the DivKit-like view helpers that app.diff reads (not served here).
package view

import div.DivContainer
import expression.ExpressionResolver

fun DivContainer.orientation(resolver: ExpressionResolver): DivContainer.Orientation = orientationValue.evaluate(resolver)
