package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Routes of the news screens (api.NewsApi): the list by category and keyword, an article with
 * its first comments, comment pages, posting comments and replies, likes. Comments live in
 * memory, seeded from seed.json "newsComments".
 */
final class NewsRoutes {
    private static final String NEWS = "/web/api/news/";
    private static JSONArray comments;
    private static final JSONArray feedback = new JSONArray();

    private NewsRoutes() {
    }

    static void register() {
        comments = (JSONArray) BackendStub.seed("newsComments");
        BackendStub.route(NEWS + "list/v1", NewsRoutes::list);
        BackendStub.route(NEWS + "detail/v1", NewsRoutes::detail);
        BackendStub.route(NEWS + "comments/v1", r -> {
            JSONObject page = new JSONObject(true);
            JSONArray all = commentsOf(r.intParam("id", 0));
            int p = r.intParam("page", 0);
            page.put("page", p);
            page.put("total", all.size());
            page.put("list", new JSONArray(all.subList(Math.min(all.size(), p * 10), Math.min(all.size(), p * 10 + 10))));
            return page;
        });
        BackendStub.route(NEWS + "comment/v1", r -> {
            feedback.add(text(r));
            return "ok";
        });
        BackendStub.route(NEWS + "reply/v1", NewsRoutes::reply);
        BackendStub.route(NEWS + "comment/operate/v1", r -> {
            JSONObject c = comment(r.param("id"));
            c.put("likeCount", c.getIntValue("likeCount") + ("like".equals(r.param("action")) ? 1 : -1));
            return c.getString("likeCount");
        });
    }

    private static String text(BackendStub.Request r) throws BackendStub.ApiException {
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new BackendStub.ApiException(1, "请输入内容");
        }
        return content.trim();
    }

    /** Articles of the category (all when none) whose title holds the keyword, a page of size. */
    private static Object list(BackendStub.Request r) {
        JSONArray found = new JSONArray();
        for (Object o : (JSONArray) BackendStub.seed("news")) {
            JSONObject n = (JSONObject) o;
            String cate = r.param("cateIds");
            String keyword = r.param("keyword");
            if ((cate == null || cate.isEmpty() || cate.equals(n.getString("cateId")))
                    && (keyword == null || n.getString("title").contains(keyword))) {
                n.put("commentCount", commentsOf(n.getIntValue("id")).size());
                found.add(n);
            }
        }
        int size = Math.max(1, r.intParam("size", 10));
        int current = Math.max(1, r.intParam("current", 1));
        JSONObject page = new JSONObject(true);
        page.put("currentPage", current);
        page.put("totalPage", (found.size() + size - 1) / size);
        int from = Math.min(found.size(), (current - 1) * size);
        page.put("items", new JSONArray(found.subList(from, Math.min(found.size(), from + size))));
        return page;
    }

    private static Object detail(BackendStub.Request r) throws BackendStub.ApiException {
        for (Object o : (JSONArray) BackendStub.seed("news")) {
            JSONObject n = (JSONObject) o;
            if (n.getString("id").equals(r.param("id"))) {
                JSONArray all = commentsOf(n.getIntValue("id"));
                n.put("type", r.intParam("type", 1));
                n.put("reviews", new JSONArray(all.subList(0, Math.min(all.size(), r.intParam("size", 5)))));
                n.put("review", all.isEmpty() ? null : all.get(0));
                return n;
            }
        }
        throw new BackendStub.ApiException(2001, "文章不存在");
    }

    /** objectType empty: a comment on article objectId; otherwise a reply to comment objectId. */
    private static Object reply(BackendStub.Request r) throws BackendStub.ApiException {
        String content = text(r);
        JSONObject c = new JSONObject(true);
        c.put("id", "c" + (comments.size() + 1));
        if (r.param("objectType") == null || r.param("objectType").isEmpty()) {
            c.put("newsId", Integer.parseInt(r.param("objectId")));
            c.put("content", content);
        } else {
            JSONObject to = comment(r.param("objectId"));
            c.put("newsId", to.getIntValue("newsId"));
            c.put("content", "回复" + to.getString("userName") + "：" + content);
        }
        c.put("userName", "我");
        c.put("time", "刚刚");
        c.put("likeCount", 0);
        comments.add(c);
        return c.getString("id");
    }

    private static JSONArray commentsOf(int newsId) {
        JSONArray list = new JSONArray();
        for (Object o : comments) {
            if (((JSONObject) o).getIntValue("newsId") == newsId) {
                list.add(o);
            }
        }
        return list;
    }

    private static JSONObject comment(String id) throws BackendStub.ApiException {
        for (Object o : comments) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new BackendStub.ApiException(2002, "评论不存在");
    }
}
