package cn.caltelio.mmd.common.configcomponent.bean.unit;

import java.io.Serializable;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ArticleUnit implements Serializable {
    private static final long serialVersionUID = 1L;

    private String articleId;
    private String title;
    private String imgUrl;
    private String link;
    private String author;
    private String authorLink;
    private String headImgUrl;
    private String category;
    private String categoryLink;
}
