/*
 * Models a category tree three levels deep: the root holds a list of ShopcatagoryBean, each of
 * those holds a list of ListEntityShopCategoryBeanX, and each of those a list of
 * ListEntityShopCategoryBean, whose own child slot is an untyped Object. All three levels carry
 * the same sixteen scalar fields, with ID, OrderID, IsShow, CategoryLevel, FatherID and
 * IsRecommend as int and the rest as String. The classes only store and return values; nothing
 * checks that a child's FatherID matches its parent's ID or that CategoryLevel matches depth. A
 * caller walks the tree by calling getListEntityShopCategory at each level and must null-check
 * every list first.
 */
package com.belritro.jingmeihui.mall.bean;

import java.util.List;

/**
 * Holds only the top-level list; a new instance starts with shopcatagory null.
 */
public class bean {


    /**
     * setShopcatagory keeps the caller's list reference, so changes made to that list later appear
     * through getShopcatagory.
     */
    private List<ShopcatagoryBean> shopcatagory;

    public List<ShopcatagoryBean> getShopcatagory() {
        return shopcatagory;
    }

    public void setShopcatagory(List<ShopcatagoryBean> shopcatagory) {
        this.shopcatagory = shopcatagory;
    }

    /**
     * First tree level. Its int fields default to 0 when never set, so an ID or FatherID of 0
     * cannot be told apart from an unset one by value alone.
     */
    public static class ShopcatagoryBean {

        /**
         * A 32-bit int, so it holds at most 2147483647 and defaults to 0.
         */
        private int ID;
        private String Name;
        private String Keywords;
        private String Description;
        /**
         * OrderID is an int here, unlike the String OrderID in PopShop1Bean.ProductcatagoryBean,
         * so Integer.compare puts 9 before 10 as numbers.
         */
        private int OrderID;
        /**
         * IsShow and IsRecommend are ints while IsDeleted is a String, so the flags need different
         * tests: an int comparison for the first two and equals for IsDeleted.
         */
        private int IsShow;
        /**
         * Stored as given; nothing relates it to which of the three classes holds the node, so a
         * second-level object can report level 1 or 3.
         */
        private int CategoryLevel;
        /**
         * Links a node to a parent by number only; a child with FatherID 5 placed under a parent
         * whose ID is 7 is accepted without complaint.
         */
        private int FatherID;
        /**
         * Family and Code are free strings that are not parsed or checked here.
         */
        private String Family;
        private String CreateUser;
        /**
         * CreateTime and ModifyTime are kept as unparsed strings.
         */
        private String CreateTime;
        private String ModifyUser;
        private String ModifyTime;
        /**
         * Text, so a deleted-record test compares strings, and null means it was never set.
         */
        private String IsDeleted;
        private String Code;
        private int IsRecommend;
        /**
         * Null when no children were set; looping over it directly throws NullPointerException, so
         * check it first.
         */
        private List<ListEntityShopCategoryBeanX> ListEntityShopCategory;

        public int getID() {
            return ID;
        }

        /**
         * Stores any int, including 0 and negatives; uniqueness across the tree is not checked.
         */
        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String Keywords) {
            this.Keywords = Keywords;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public int getIsShow() {
            return IsShow;
        }

        public void setIsShow(int IsShow) {
            this.IsShow = IsShow;
        }

        public int getCategoryLevel() {
            return CategoryLevel;
        }

        public void setCategoryLevel(int CategoryLevel) {
            this.CategoryLevel = CategoryLevel;
        }

        public int getFatherID() {
            return FatherID;
        }

        public void setFatherID(int FatherID) {
            this.FatherID = FatherID;
        }

        public String getFamily() {
            return Family;
        }

        public void setFamily(String Family) {
            this.Family = Family;
        }

        public String getCreateUser() {
            return CreateUser;
        }

        public void setCreateUser(String CreateUser) {
            this.CreateUser = CreateUser;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getModifyUser() {
            return ModifyUser;
        }

        public void setModifyUser(String ModifyUser) {
            this.ModifyUser = ModifyUser;
        }

        public String getModifyTime() {
            return ModifyTime;
        }

        public void setModifyTime(String ModifyTime) {
            this.ModifyTime = ModifyTime;
        }

        public String getIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(String IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public int getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(int IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        /**
         * Returns the stored list itself, not a copy, so edits through it change this node's
         * children.
         */
        public List<ListEntityShopCategoryBeanX> getListEntityShopCategory() {
            return ListEntityShopCategory;
        }

        public void setListEntityShopCategory(List<ListEntityShopCategoryBeanX> ListEntityShopCategory) {
            this.ListEntityShopCategory = ListEntityShopCategory;
        }

        /**
         * Second tree level, a field-for-field repeat of ShopcatagoryBean whose child list is
         * typed to the third level instead.
         */
        public static class ListEntityShopCategoryBeanX {

            /**
             * Same field set and defaults as the first level: ints start at 0, Strings and the
             * list at null.
             */
            private int ID;
            private String Name;
            private String Keywords;
            private String Description;
            private int OrderID;
            private int IsShow;
            private int CategoryLevel;
            private int FatherID;
            private String Family;
            private String CreateUser;
            private String CreateTime;
            private String ModifyUser;
            private String ModifyTime;
            private String IsDeleted;
            private String Code;
            private int IsRecommend;
            /**
             * Children of this second-level node, under the same null and sharing rules as the
             * first level's list.
             */
            private List<ListEntityShopCategoryBean> ListEntityShopCategory;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getKeywords() {
                return Keywords;
            }

            public void setKeywords(String Keywords) {
                this.Keywords = Keywords;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public int getOrderID() {
                return OrderID;
            }

            public void setOrderID(int OrderID) {
                this.OrderID = OrderID;
            }

            public int getIsShow() {
                return IsShow;
            }

            public void setIsShow(int IsShow) {
                this.IsShow = IsShow;
            }

            public int getCategoryLevel() {
                return CategoryLevel;
            }

            public void setCategoryLevel(int CategoryLevel) {
                this.CategoryLevel = CategoryLevel;
            }

            public int getFatherID() {
                return FatherID;
            }

            public void setFatherID(int FatherID) {
                this.FatherID = FatherID;
            }

            public String getFamily() {
                return Family;
            }

            public void setFamily(String Family) {
                this.Family = Family;
            }

            public String getCreateUser() {
                return CreateUser;
            }

            public void setCreateUser(String CreateUser) {
                this.CreateUser = CreateUser;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getModifyUser() {
                return ModifyUser;
            }

            public void setModifyUser(String ModifyUser) {
                this.ModifyUser = ModifyUser;
            }

            public String getModifyTime() {
                return ModifyTime;
            }

            public void setModifyTime(String ModifyTime) {
                this.ModifyTime = ModifyTime;
            }

            public String getIsDeleted() {
                return IsDeleted;
            }

            public void setIsDeleted(String IsDeleted) {
                this.IsDeleted = IsDeleted;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public int getIsRecommend() {
                return IsRecommend;
            }

            public void setIsRecommend(int IsRecommend) {
                this.IsRecommend = IsRecommend;
            }

            public List<ListEntityShopCategoryBean> getListEntityShopCategory() {
                return ListEntityShopCategory;
            }

            /**
             * Replaces the whole child list; passing null leaves getListEntityShopCategory
             * returning null.
             */
            public void setListEntityShopCategory(List<ListEntityShopCategoryBean> ListEntityShopCategory) {
                this.ListEntityShopCategory = ListEntityShopCategory;
            }

            /**
             * Third and deepest typed level, with the same sixteen scalar fields as the levels
             * above.
             */
            public static class ListEntityShopCategoryBean {

                private int ID;
                private String Name;
                private String Keywords;
                private String Description;
                private int OrderID;
                private int IsShow;
                private int CategoryLevel;
                private int FatherID;
                private String Family;
                private String CreateUser;
                private String CreateTime;
                private String ModifyUser;
                private String ModifyTime;
                private String IsDeleted;
                private String Code;
                private int IsRecommend;
                /**
                 * Typed Object, so the tree stops being typed here: a stored value comes back
                 * untyped, and a caller must test its runtime type, for instance with instanceof
                 * List, before casting or the cast throws ClassCastException. Even after that
                 * check, element types are unchecked until each element is read.
                 */
                private Object ListEntityShopCategory;

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getKeywords() {
                    return Keywords;
                }

                public void setKeywords(String Keywords) {
                    this.Keywords = Keywords;
                }

                public String getDescription() {
                    return Description;
                }

                public void setDescription(String Description) {
                    this.Description = Description;
                }

                public int getOrderID() {
                    return OrderID;
                }

                public void setOrderID(int OrderID) {
                    this.OrderID = OrderID;
                }

                public int getIsShow() {
                    return IsShow;
                }

                public void setIsShow(int IsShow) {
                    this.IsShow = IsShow;
                }

                public int getCategoryLevel() {
                    return CategoryLevel;
                }

                public void setCategoryLevel(int CategoryLevel) {
                    this.CategoryLevel = CategoryLevel;
                }

                public int getFatherID() {
                    return FatherID;
                }

                public void setFatherID(int FatherID) {
                    this.FatherID = FatherID;
                }

                public String getFamily() {
                    return Family;
                }

                public void setFamily(String Family) {
                    this.Family = Family;
                }

                public String getCreateUser() {
                    return CreateUser;
                }

                public void setCreateUser(String CreateUser) {
                    this.CreateUser = CreateUser;
                }

                public String getCreateTime() {
                    return CreateTime;
                }

                public void setCreateTime(String CreateTime) {
                    this.CreateTime = CreateTime;
                }

                public String getModifyUser() {
                    return ModifyUser;
                }

                public void setModifyUser(String ModifyUser) {
                    this.ModifyUser = ModifyUser;
                }

                public String getModifyTime() {
                    return ModifyTime;
                }

                public void setModifyTime(String ModifyTime) {
                    this.ModifyTime = ModifyTime;
                }

                public String getIsDeleted() {
                    return IsDeleted;
                }

                public void setIsDeleted(String IsDeleted) {
                    this.IsDeleted = IsDeleted;
                }

                public String getCode() {
                    return Code;
                }

                public void setCode(String Code) {
                    this.Code = Code;
                }

                public int getIsRecommend() {
                    return IsRecommend;
                }

                public void setIsRecommend(int IsRecommend) {
                    this.IsRecommend = IsRecommend;
                }

                /**
                 * Returns the stored object unchanged, or null when it was never set.
                 */
                public Object getListEntityShopCategory() {
                    return ListEntityShopCategory;
                }

                /**
                 * Accepts any object, so a value of any type set here reaches
                 * getListEntityShopCategory as is.
                 */
                public void setListEntityShopCategory(Object ListEntityShopCategory) {
                    this.ListEntityShopCategory = ListEntityShopCategory;
                }
            }
        }
    }
}
