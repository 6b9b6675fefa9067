/* Stand-in server, area A12: chat mirrored to the server. */
package backend;

class ChatActions {

    static void register(Backend b) {
    }
}
