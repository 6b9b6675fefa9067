/* Stand-in server, area A11: messages, notices and push records. */
package backend;

class MessageActions {

    static void register(Backend b) {
    }
}
