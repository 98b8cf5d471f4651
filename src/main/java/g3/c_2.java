package g3;

import android.widget.RelativeLayout;

/**
 * One square of the board.
 */
public class c_2 {
	public int a;//id de la vista
	public RelativeLayout b;//vista
	public int c;//-100 bomba, si no bombas alrededor
	public int d;//0 oculto, 1 descubierto
}
