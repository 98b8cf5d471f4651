package g3;

import android.widget.RelativeLayout;

/**
 * One square of the board.
 */
public class Square {
	public int viewId;//id de la vista
	public RelativeLayout view;//vista
	public int bombsAround;//-100 bomba, si no bombas alrededor
	public int opened;//0 oculto, 1 descubierto
}
