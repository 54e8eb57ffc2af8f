package it.ixdevex.calcio.Utils;

import com.google.gson.Gson;

import it.ixdevex.calcio.Bean.video.HighlightBean;
import it.ixdevex.calcio.Bean.video.HomeInfographic;
import it.ixdevex.calcio.Bean.video.VideoBean;
import it.ixdevex.calcio.Bean.video.VideoGoalBean;
import it.ixdevex.calcio.Bean.video.VideoNewsBean;

/**
 * Turns a team-page VideoBean into the bean of its own kind, so the usual bundle builders can take
 * it. The fields are copied by their JSON names, which the beans share with VideoBean.
 */
public class VideoBeanUtils {

    private static VideoBeanUtils instance;
    private final Gson gson = new Gson();

    public static VideoBeanUtils get() {
        if (instance == null)
            instance = new VideoBeanUtils();
        return instance;
    }

    public VideoNewsBean castVideoBeantoVideoNewsBean(VideoBean videoBean) {
        return cast(videoBean, VideoNewsBean.class);
    }

    public VideoGoalBean castVideoBeantoVideoGoalBean(VideoBean videoBean) {
        return cast(videoBean, VideoGoalBean.class);
    }

    public HighlightBean castVideoBeantoHighlightBean(VideoBean videoBean) {
        return cast(videoBean, HighlightBean.class);
    }

    public HomeInfographic castVideoBeantoHomeInfographicsBean(VideoBean videoBean) {
        return cast(videoBean, HomeInfographic.class);
    }

    private <T> T cast(VideoBean videoBean, Class<T> type) {
        return gson.fromJson(gson.toJsonTree(videoBean), type);
    }
}
