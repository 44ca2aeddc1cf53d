// Stand-in for AppCompat's ActionMenuPresenter (obfuscated); i() shows the overflow menu.
package k;

public class i_2 {
    public boolean i() {
        return false;
    }
}
