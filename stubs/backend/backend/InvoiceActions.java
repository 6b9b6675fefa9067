/* Stand-in server, area A9: delivery orders. */
package backend;

class InvoiceActions {

    static void register(Backend b) {
    }
}
