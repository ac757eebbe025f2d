package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.ArticleUnit;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ArticleContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private ArticleUnit mainArticle;
    private List<ArticleUnit> articleList;
    private String moreLink;
    private boolean showMore;
}
