/*
 * Holds four edges as shorts; the constructor narrows each int argument, so out-of-range values
 * wrap.
 */
package game;

public final class Rect
{
    short right;
    short left;
    short top;
    short bottom;

    public Rect(int l,int t,int r,int b) {
        this.left   = (short)(l);
        this.top    = (short)(t);
        this.right  = (short)(r);
        this.bottom = (short)(b);
    }
}
