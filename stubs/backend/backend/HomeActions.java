/* Stand-in server, area A2: the home page, cities, companies and offers. */
package backend;

class HomeActions {

    static void register(Backend b) {
    }
}
