/* Stand-in server, area A4 and A15: construction sites, their map and detail. */
package backend;

class SiteActions {

    static void register(Backend b) {
    }
}
