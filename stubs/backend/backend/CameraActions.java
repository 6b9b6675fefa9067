/* Stand-in server, area A13: site cameras. */
package backend;

class CameraActions {

    static void register(Backend b) {
    }
}
