package it.ixdevex.calcio.Bean.facebookPage;

/**
 * A comment of a Facebook post, as the Graph API returns it (message, created_time, from).
 */
public class Comment {
    private String message;
    private String created_time;
    private From from;

    public String getMessage() {
        return message;
    }

    public String getCreated_time() {
        return created_time;
    }

    public From getFrom() {
        return from;
    }

    /**
     * The comment's author.
     */
    public static class From {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
