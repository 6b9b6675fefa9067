/* Stand-in server, area A6: the site diary and stage acceptance. */
package backend;

class DiaryActions {

    static void register(Backend b) {
    }
}
