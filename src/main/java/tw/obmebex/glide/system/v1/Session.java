/*
 * Static holder whose release hides the held controller, if any, and drops the instance; repeated
 * calls do nothing.
 */
package tw.obmebex.glide.system.v1;

public class Session {
    private static Session instance;
    private Controller controller;

    public static void release() {
        if (instance != null) {
            if (instance.controller != null) instance.controller.hide();
            instance = null;
        }
    }
}
