/*
 * Keeps article summaries and links in a local table keyed by the server's article id, and returns
 * the ones linked to a given place.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.WikipediaArticle;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "WikipediaArticles")
public class MWikipediaArticle extends Model<MWikipediaArticle, Integer> {

    private static final long serialVersionUID = 1L;

    public MWikipediaArticle() {
    }

    /**
     * The server object id becomes the primary key, and the place link is not set here, so the
     * caller has to fill pointOfInterestServerId before saving.
     */
    public MWikipediaArticle(WikipediaArticle article) {
        this.articleId = article.objId;
        this.overview = article.overview;
        this.url = article.url;
    }

    /**
     * Not generated: the id comes from the server, so saving an article with an existing id
     * updates that row.
     */
    @DatabaseField(id = true)
    public int articleId;

    @DatabaseField
    public String overview;

    @DatabaseField
    public String url;

    @DatabaseField
    public int pointOfInterestServerId;

    @Override
    protected Class<MWikipediaArticle> getModelClass() {
        return MWikipediaArticle.class;
    }

    @Override
    protected MWikipediaArticle getInstance() {
        return this;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return articleId;
    }

    public static MWikipediaArticle getById(int id) {
        return Model.getById(MWikipediaArticle.class, id);
    }

    /**
     * A limit of zero or below returns every matching article; if building the query fails, an
     * empty list is returned.
     */
    public static List<MWikipediaArticle> getBypointOfInterestServerId(int pointOfInterestServerId, int limit){
        List<MWikipediaArticle> list = new ArrayList<MWikipediaArticle>();
        try {
            MWikipediaArticle mWikipediaArticle = new MWikipediaArticle();
            QueryBuilder<MWikipediaArticle, Integer> qb = mWikipediaArticle.queryBuilder();
            Where<MWikipediaArticle, Integer> where = qb.where();
            where.eq("pointOfInterestServerId", pointOfInterestServerId);
            if(limit > 0){
                qb.limit(new Long(limit));
            }
            list = mWikipediaArticle.query(qb.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

}
