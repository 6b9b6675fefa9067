/* Stand-in server, area A3: decoration cases. */
package backend;

class CaseActions {

    static void register(Backend b) {
    }
}
