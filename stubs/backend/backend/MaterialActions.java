/* Stand-in server, area A8: materials (old API and the MP REST API) and return / replenishment. */
package backend;

class MaterialActions {

    static void register(Backend b) {
    }
}
