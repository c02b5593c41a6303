package com.ch999.product.data;

import java.util.List;

/** The questions an assistant offers about a product. */
public class ProDetailIntroductionAIQuestionData {
    public List<String> questions;
}
