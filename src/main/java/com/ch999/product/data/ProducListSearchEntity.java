/*
 * Holds one search-page answer as public fields, most of them mirrored by getters. The nested
 * beans describe the product list with its paging counts, where the leaderboard sits, the
 * screenings with their selectable values, the second-hand model tree, the category trees and the
 * sort items. Several nested lists start as empty ArrayLists, so a part left out of the answer
 * reads as empty. The top-level lists have no default and stay null until they are filled.
 */
package com.ch999.product.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the product search: the products, the filter screenings, sorts, category bar and
 * tree, the second-hand model list, the leaderboard and its place.
 */
public class ProducListSearchEntity {
    public List<CateBean> sellPadCate;
    public ArrayList<ModelListBean> modelList;
    public List<RecommendCateBean> recommendCate;
    public List<CateBean> cate;
    public ProductBean product;
    public boolean hasGift;
    public ArrayList<SearchTypes> searchTypes;
    public ArrayList<ScreeningBean> screening;
    public ArrayList<SortBean> sort;
    public LeaderBoard leaderBoard;
    public LayoutBean layout;

    public List<CateBean> getSellPadCate() {
        return sellPadCate;
    }

    public ArrayList<ModelListBean> getModelList() {
        return modelList;
    }

    public List<RecommendCateBean> getRecommendCate() {
        return recommendCate;
    }

    public List<CateBean> getCate() {
        return cate;
    }

    public ProductBean getProduct() {
        return product;
    }

    public boolean isHasGift() {
        return hasGift;
    }

    /** True when the answer holds no product section at all (an empty list is still a page). */
    public boolean isEmpty() {
        return product == null;
    }

    public static class ProductBean {
        /**
         * Starts empty, so getPorductList returns null only if the field is set to null.
         */
        public ArrayList<PorductListEntity> porductList = new ArrayList<>();
        public boolean guessLike;
        public int totalCount;
        /**
         * totalPage starts at 1, so an answer that leaves it out counts as a single page;
         * totalCount starts at 0.
         */
        public int totalPage = 1;

        public ArrayList<PorductListEntity> getPorductList() {
            return porductList;
        }

        public boolean isGuessLike() {
            return guessLike;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class PorductListEntity {
            public String ppid;
            public String id;
            public String name;
            public String price;
            public String imagePath;
            /** The hint tags loaded for this product (ProductTagHelper / ProductListTagHelper). */
            public java.util.List<com.ch999.jiujibase.data.HintTag> loadedHintTags = new java.util.ArrayList<>();

            public String getPpid() {
                return ppid;
            }

            /**
             * A ppid with a numeric status and its display text. It is nested here but holds no
             * reference to a product entry.
             */
            public static class ProductStatusBean {
                public String ppid;
                public int status;
                public String statusText;

                public String getPpid() {
                    return ppid;
                }
            }
        }
    }

    public static class LayoutBean {
        /**
         * Starts at -1, which no list index can be, when the answer gives no position.
         */
        public int leaderboardPosition = -1;

        public int getLeaderboardPosition() {
            return leaderboardPosition;
        }
    }

    public static class SearchTypes {
        public String id;
        public String name;
    }

    public static class SecondDiscountGoodBean {
        public String ppid;
        public String price;
    }

    public static class ImageScreenBean {
        public String id;
        public String imagePath;
    }

    /**
     * A filter block whose values can be picked. shModel marks the second-hand brand/model block.
     */
    public static class ScreeningBean {
        public String name;
        public int id;
        public List<ValueBean> value;
        public boolean shModel;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        /**
         * The key the selections are stored under: the id, or the name for a screening without
         * an id (the all-category one, whose values are search types).
         */
        public String getIdStr() {
            // Example: id 12 gives "12". Id 0 or any negative id falls back to the name, which may
            // be null.
            return id > 0 ? String.valueOf(id) : name;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public void setValue(List<ValueBean> value) {
            this.value = value;
        }

        /** The brand/model screening of the second-hand search, built locally as "机型". */
        public boolean isSHModel() {
            // True either by the flag or by the name alone, so a screening named 机型 counts even
            // when shModel is false.
            return shModel || "机型".equals(name);
        }

        public static class ValueBean {
            public String id;
            public String name;
            public String levelDesc;
            public int posationToList;

            /**
             * Returns a new ValueBean with the same four fields, so the copy can be changed
             * without touching the original. A null bean throws a NullPointerException.
             */
            public static ValueBean getBean(ValueBean bean) {
                ValueBean copy = new ValueBean();
                copy.id = bean.id;
                copy.name = bean.name;
                copy.levelDesc = bean.levelDesc;
                copy.posationToList = bean.posationToList;
                return copy;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLevelDesc() {
                return levelDesc;
            }

            public void setPosationToList(int posationToList) {
                this.posationToList = posationToList;
            }
        }
    }

    /**
     * A category of the second-hand model tree, holding its brands, each of which holds its
     * models.
     */
    public static class ModelListBean {
        public int id;
        public String name;
        public List<BrandsBean> brands = new ArrayList<>();

        /**
         * The plain id is returned as the category id.
         */
        public int getCategoryId() {
            return id;
        }

        public static class BrandsBean {
            public int id;
            public String name;
            public int subCategoryId;
            /**
             * Models use the same ValueBean type as screening values, and the list starts empty.
             */
            public List<ScreeningBean.ValueBean> models = new ArrayList<>();
        }
    }

    public static class RecommendCateBean {
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A top-level category with its tree of children. searchType starts as "1" and first starts
     * true.
     */
    public static class CateBean {
        public int id;
        public String name;
        public String searchType = "1";
        public List<ChildrenBean> children = new ArrayList<>();
        public boolean first = true;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSearchType() {
            return searchType;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * The only setter that changes first, which otherwise stays true.
         */
        public void setFirst(boolean first) {
            this.first = first;
        }

        /**
         * A child holds its own children list, so the tree can nest to any depth. parentId is only
         * filled through setParentId or by parsing.
         */
        public static class ChildrenBean {
            public int id;
            public String name;
            public int parentId;
            public List<ChildrenBean> children = new ArrayList<>();

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }
        }
    }

    /**
     * A sort group holding its items; item has no default and is null until it is filled.
     */
    public static class SortBean {
        public List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            public int id;
            public boolean selected;
            /**
             * order has no default and stays null until the answer fills it. selected can also be
             * changed locally through setSelected.
             */
            public List<Integer> order;
            public String name;
            public String fullName;

            public int getId() {
                return id;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public List<Integer> getOrder() {
                return order;
            }

            public String getName() {
                return name;
            }

            public String getFullName() {
                return fullName;
            }
        }
    }
}
