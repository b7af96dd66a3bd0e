/*
 * Defines the Material 3 shapes: small and medium get 4 dp rounded corners, and large has square
 * corners.
 */
package cz.obrirel.emailclient.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(4f.dp),
    medium = RoundedCornerShape(4f.dp),
    large = RoundedCornerShape(0.dp)
)
