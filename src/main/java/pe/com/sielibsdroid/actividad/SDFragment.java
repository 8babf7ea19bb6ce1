package pe.com.sielibsdroid.actividad;

import androidx.fragment.app.Fragment;

/**
 * Fragmento base de la libreria (las ayudas de Kotlin lo usan como receptor).
 */
public class SDFragment extends Fragment {
}
