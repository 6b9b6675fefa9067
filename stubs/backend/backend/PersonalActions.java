/* Stand-in server, area A10 and A16: the personal centre and settings. */
package backend;

class PersonalActions {

    static void register(Backend b) {
    }
}
