/*
 * Supplies every user-facing label of the app in one of three languages, chosen once when an
 * instance is built from a language code. Two flags computed in the constructor steer each
 * property through the same chain: Somali for "so", English for "en", and Arabic for any other
 * code. All properties are plain vals evaluated eagerly during construction, so an instance never
 * changes and a language switch needs a new AppStrings. A few functions handle text that depends
 * on input. They map category keys and free-form specification keys to labels, and they build
 * messages that splice in a version, item title, error text or order number.
 */
package com.vallerio.client.ui.i18n

/**
 * The constructor keeps lang as a public val, but only its lowercased form is compared. Example:
 * AppStrings("EN").navCart gives "Cart", while AppStrings("ar").navCart and
 * AppStrings("fr").navCart both give the Arabic word, because neither "ar" nor "fr" matches a
 * flag.
 */
class AppStrings(val lang: String) {
    /**
     * The comparison is exact after Kotlin's locale-independent lowercase(), so "SO" and "So"
     * match but " so" or "so-SO" do not and fall to Arabic. The two flags can never both be true,
     * so the order of the checks in each chain does not change any result.
     */
    private val isSo = lang.lowercase() == "so"
    /**
     * Same rule as isSo, applied to English. Nothing trims or splits lang, so a code with a region
     * suffix such as "en-US" fails this test and gets the Arabic texts.
     */
    private val isEn = lang.lowercase() == "en"

    // 1. NAVIGATION & COMMON
    val navCollections = if (isSo) "Bandhigga" else if (isEn) "Collections" else "المعروضات"
    /**
     * Every translated property follows one pattern: if (isSo) Somali else if (isEn) English else
     * Arabic. A new label needs all three texts, and its last branch is what any unrecognised code
     * receives.
     */
    val navCart = if (isSo) "Dambiisha" else if (isEn) "Cart" else "السلة"
    val navConcierge = if (isSo) "Kaaliyaha" else if (isEn) "Concierge" else "الكونسيرج"
    /**
     * The Somali and English texts here differ from chatHeader in section 9, so a tab title and
     * its screen header are separate strings and must be edited separately.
     */
    val navChat = if (isSo) "Wadahadalka" else if (isEn) "Chat" else "الدردشة"
    val navProfile = if (isSo) "Koontada" else if (isEn) "Profile" else "حسابي"
    /**
     * The network phrase after the bullet is left in English in all three branches, so changing it
     * means editing three literals.
     */
    val conciergeOnline = if (isSo) "Kaaliyaha wuu khadka ku jiraa • Sovereign Network" else if (isEn) "Concierge Online • Sovereign Network" else "الكونسيرج متصل الآن • Sovereign Network"

    // 2. MARKETPLACE FEED & FILTERS
    val searchPlaceholder = if (isSo) "Ku raadi magac, nooc, magaalo, ama tilmaamo..." else if (isEn) "Search luxury assets (cars, yachts, jets...)" else "ابحث بالاسم، الماركة، المدينة، أو المواصفات..."
    /**
     * The emoji is part of each string, so the Somali, English and Arabic versions of one sort
     * option share only their first symbol. These texts are display labels only, and the class
     * holds no sort key to go with them.
     */
    val sortRecommended = if (isSo) "⭐ La soo jeediyay" else if (isEn) "⭐ Recommended" else "⭐ المقترح"
    val sortPriceHigh = if (isSo) "💰 Qiimaha: Sare" else if (isEn) "💰 Price: High to Low" else "💰 السعر: الأعلى"
    val sortPriceLow = if (isSo) "🏷️ Qiimaha: Hoose" else if (isEn) "🏷️ Price: Low to High" else "🏷️ السعر: الأقل"
    val sortNewest = if (isSo) "⚡ Ugu Cusub" else if (isEn) "⚡ Newest" else "⚡ الأحدث"
    val sortViews = if (isSo) "👁️ Ugu Baahida Badan" else if (isEn) "👁️ Most Viewed" else "👁️ الأكثر طلباً"
    /**
     * allCountries is a label for a filter choice. The list of countries it sits above is not part
     * of this class.
     */
    val allCountries = if (isSo) "Dhammaan Waddamada" else if (isEn) "All Countries" else "جميع الدول"
    /**
     * In each language this text equals what getCategoryName returns for an unknown key, so the
     * two must be edited together to stay identical.
     */
    val allOfferings = if (isSo) "🌟 Dhammaan Hantida" else if (isEn) "🌟 All Offerings" else "🌟 جميع المعروضات"
    /**
     * This text has no number placeholder, so the count has to be joined to it from outside. For
     * example, joining 12 gives "12 offerings available" in English.
     */
    val offeringsCountText = if (isSo) "hanti la heli karo" else if (isEn) "offerings available" else "معروضة متاحة"
    /**
     * The section title and its subtitle on the next line are separate strings, and only the title
     * carries the emoji.
     */
    val recommendedForYouSection = if (isSo) "🎯 Lagugula taliyay danahaaga iyo raadintaada" else if (isEn) "🎯 Recommended Based on Your Activity" else "🎯 مخصص لك بناءً على اهتماماتك وبحثك"
    val recommendedForYouSub = if (isSo) "Hanti si gaar ah laguu doortay iyadoo la eegayo waxaad raadisay" else if (isEn) "Curated luxury assets matching what you follow and search for" else "معروضات سيادية تم ترشيحها وفقاً لما تتابعه وتبحث عنه"
    /**
     * The same pairing applies here: the title carries the eye emoji and recentlyViewedSub holds
     * the plain explanatory line.
     */
    val recentlyViewedSection = if (isSo) "👁️ Hantidii aad dhawaan daawatay ee aad la socotay" else if (isEn) "👁️ Recently Viewed & Followed Assets" else "👁️ معروضات شاهدتها وتتابعها مؤخراً"
    val recentlyViewedSub = if (isSo) "Sii wad baaritaanka hantidii aad hore u eegtay" else if (isEn) "Quickly revisit the luxury offerings you inspected" else "استكمل فحص واقتناء المعروضات التي اطلعت عليها"
    val basedOnYourInterestBadge = if (isSo) "★ Ku habboon danahaaga" else if (isEn) "★ Matches Your Interest" else "★ يطابق اهتماماتك"
    /**
     * The label ends with a colon in every language, so whatever follows it is appended after it.
     */
    val recentSearchesLabel = if (isSo) "Raadintii dhawaa:" else if (isEn) "Recent Searches:" else "عمليات البحث الأخيرة:"
    /**
     * In Somali this is the same word as deleteBtn, while the English texts differ ("Clear" versus
     * "Delete").
     */
    val clearHistoryLabel = if (isSo) "Tirtir" else if (isEn) "Clear" else "مسح"
    /**
     * A " • " separator splits the status from its explanation, the same layout conciergeOnline
     * uses.
     */
    val offlineModeActive = if (isSo) "Habka khadka ka baxsan waa shaqaynayaa • Waxaad baareysaa hantida kaydsan" else if (isEn) "Offline Mode Active • Browsing locally cached assets" else "وضع عدم الاتصال نشط • تتصفح المعروضات المحفوظة محلياً"
    /**
     * The leading "• " lets this text follow another badge on one line without adding its own
     * separator.
     */
    val availableOfflineBadge = if (isSo) "• ✓ Diyaar khadka la'aantiis" else if (isEn) "• ✓ Available Offline" else "• ✓ متاح بدون إنترنت"

    // 3. CARDS & BADGES
    val verifiedBadge = if (isSo) "✓ La xaqiijiyay" else if (isEn) "✓ Verified" else "✓ معتمد"
    /**
     * This badge begins with a bullet as a suffix, while negotiableLabel in the seller hub carries
     * the same meaning as a form label without the bullet.
     */
    val negotiableBadge = if (isSo) "• Gorgortan galaya" else if (isEn) "• Negotiable" else "• للتفاوض"
    val finalPriceBadge = if (isSo) "💎 Qiimo Go'an" else if (isEn) "💎 Fixed Price" else "💎 سعر نهائي موثق"
    /**
     * In Somali this text matches videoCallLabel exactly, but the English texts match too
     * ("Video"), so only the Arabic could diverge if either is edited.
     */
    val videoTourBadge = if (isSo) "Muuqaal" else if (isEn) "Video" else "فيديو"
    val relatedBadge = if (isSo) "✨ La xiriira" else if (isEn) "✨ Related" else "✨ مقارب"
    /**
     * This is a fixed text with no price slot; it stands in place of a number rather than beside
     * one.
     */
    val priceOnRequest = if (isSo) "Qiimaha marka la weydiiyo" else if (isEn) "Price on Application" else "السعر عند الطلب"

    // 4. DETAILS MODAL
    val verifiedNetworkNote = if (isSo) "Waxaa baaray oo xaqiijiyay shabakadda VALLERIO Sovereign" else if (isEn) "Officially Inspected & Verified by VALLERIO Sovereign Network" else "مفحوص وموثق رسمياً عبر شبكة VALLERIO السيادية"
    /**
     * The label ends with a colon so that a dealer name can follow it.
     */
    val provenVerifiedPartner = if (isSo) "Ganacsade la xaqiijiyay:" else if (isEn) "Verified Dealer:" else "بائع معتمد:"
    /**
     * The two audience tab labels form a pair: retail on this line and wholesale on the next.
     */
    val audienceRetailTab = if (isSo) "🛍️ Macaamiisha Caadiga" else if (isEn) "🛍️ Retail Lounge" else "🛍️ صالة العملاء (قطاعي)"
    val audienceWholesaleTab = if (isSo) "📦 Ganacsatada Jumlad B2B" else if (isEn) "📦 Wholesale B2B" else "📦 سوق بائعي الجملة (B2B)"
    /**
     * The badge text, the minimum-order label and the price label all come from this class, but
     * the quantities and prices they introduce do not.
     */
    val wholesaleBadgeText = if (isSo) "📦 Jumlad" else if (isEn) "📦 Wholesale" else "📦 جملة"
    /**
     * The label ends with a colon, so the minimum quantity is meant to follow it.
     */
    val wholesaleMoqText = if (isSo) "Ugu yaraan dalabka:" else if (isEn) "Min Order (MOQ):" else "أقل كمية للطلب:"
    val wholesalePriceText = if (isSo) "Qiimaha Jumlad:" else if (isEn) "Wholesale Price:" else "سعر الجملة:"
    /**
     * The title and its description on the next line are two strings, so an empty-result panel
     * takes both from the same instance.
     */
    val noResultsFoundTitle = if (isSo) "Lama helin hanti u dhiganta raadintan" else if (isEn) "No offerings match this filter" else "لا توجد معروضات تطابق هذا البحث أو القسم حالياً"
    val noResultsFoundDesc = if (isSo) "Waad dib u dejin kartaa raadinta ama la hadal kaaliyaha dalabyada gaarka ah." else if (isEn) "Reset filters or connect with Executive Concierge for custom sourcing." else "يمكنك إعادة ضبط البحث أو التواصل مع الكونسيرج للطلبات الخاصة المخصصة."
    val resetStoreBtn = if (isSo) "Dib u deji Bandhigga" else if (isEn) "Reset Store Filters" else "إعادة ضبط المتجر"
    /**
     * The bridge texts carry no department name, so the same wording serves whichever department
     * has just been fully shown.
     */
    val bridgeCompletedDept = if (isSo) "🏁 Bandhiggii qaybtan wuu dhammaaday" else if (isEn) "🏁 Completed offerings in this department" else "🏁 اكتملت معروضات هذا القسم"
    val bridgeSuggestions = if (isSo) "✨ Soo jeedinta qaybaha kale" else if (isEn) "✨ Recommendations from complementary departments" else "✨ مقترحات الأقسام المقاربة"
    val bridgeComplementaryTitle = if (isSo) "Hanti dheeraad ah oo la xiriirta qaybtan" else if (isEn) "Complementary assets from related departments" else "معروضات حصرية من الأقسام المقاربة المكملة"
    val bridgeComplementaryDesc = if (isSo) "Markaad daawatay hantida qaybtan, sahami hantidan kale ee la soo jeediyay:" else if (isEn) "After reviewing this department, explore these recommended luxury offerings:" else "بعد استعراض كامل أصول هذا القسم، يمكنك استكشاف هذه الأصول النادرة المقترحة:"
    /**
     * The trailing arrow is part of the text in every branch, including English.
     */
    val bridgeBrowseAll = if (isSo) "🌟 Baar dhammaan qaybaha iyo hantida (All Categories) ←" else if (isEn) "🌟 Browse all platform categories (All Offerings) ←" else "🌟 تصفح كافة أقسام المنصة ومجموعات الأصول الكاملة (All Categories) ←"
    /**
     * This is a single literal with no language branches, so every instance shows the same English
     * heading whatever lang is.
     */
    val maintenanceArchiveTitle = "👑 VALLERIO PRIVATE ARCHIVE"
    val maintenanceTitle = if (isSo) "Habka Dayactirka VIP-da" else if (isEn) "Scheduled VIP Maintenance" else "وضع الصيانة المجدولة لكبار الشخصيات"
    /**
     * The block form of if-else yields each block's last expression as its value, so it behaves
     * exactly like the one-line chains.
     */
    val maintenanceDesc = if (isSo) {
        "Waxaan ku howllanahay cusbooneysiinta baabuurta, doonyaha iyo hantida gaarka ah si aan u bixinno adeeg heer sare ah."
    } else if (isEn) {
        "Currently updating our private sovereign fleet and rare timepieces to guarantee an exceptional experience."
    } else {
        "نعمل حالياً على تحديث الأسطول الحصري وتحديث معروضات الهايبركارز واليخوت الملكية لضمان تجربة استثنائية."
    }
    /**
     * The English text equals chatDirectBanner apart from the phone emoji prefix, so the two
     * strings are separate and must be edited separately.
     */
    val directConciergeCallBtn = if (isSo) "📞 Wicitaan Toos ah oo Kaaliyaha" else if (isEn) "📞 Direct Concierge Hotline" else "📞 الاتصال المباشر بالكونسيرج"

    /**
     * In Somali this text matches videoTourPlayerInquire except for the crown emoji.
     */
    val instantOrderBtn = if (isSo) "👑 Dalbo Hadda" else if (isEn) "👑 Instant Order" else "👑 طلب فوري"
    /**
     * The English text names a cart, while the success toast on the next line is fixed and names
     * no item.
     */
    val addToCartBtn = if (isSo) "🛒 Ku dar Dambiisha" else if (isEn) "🛒 Add to Cart" else "🛒 إضافة إلى السلة"
    /**
     * This success text never names the item; addedToCartToast builds a version that includes the
     * item title.
     */
    val addedToCartSuccess = if (isSo) "Hantida waxaa lagu daray dambiisha" else if (isEn) "Item added to cart successfully" else "تمت إضافة المعروضة إلى السلة بنجاح"
    val chatDealerBtn = if (isSo) "💬 La hadal Ganacsadaha" else if (isEn) "💬 Chat with Dealer" else "💬 محادثة البائع المعتمد"
    val callConciergeBtn = if (isSo) "📞 Wac Kaaliyaha" else if (isEn) "📞 Call Concierge" else "📞 اتصال كونسيرج"
    /**
     * The action label and the done label on the next line differ in wording and emoji, so a
     * screen needs both.
     */
    val saveOfflineBtn = if (isSo) "💾 U kaydi khadka la'aantiis" else if (isEn) "💾 Save for Offline" else "💾 حفظ للمعاينة أوفلاين"
    val savedOfflineBtn = if (isSo) "✅ Waa la kaydiyay" else if (isEn) "✅ Saved Offline" else "✅ محفوظ أوفلاين"
    /**
     * In the Somali and Arabic branches an English term sits in parentheses after the native
     * heading, and specsTitle does the same.
     */
    val provenanceTitle = if (isSo) "📖 Faahfaahinta Hantida iyo Asalka (Provenance)" else if (isEn) "📖 Asset Overview & Provenance" else "📖 بيان المعروضة والقصة التوثيقية (Provenance)"
    val specsTitle = if (isSo) "⚙️ Tilmaamaha Farsamada (Specifications)" else if (isEn) "⚙️ Technical Specifications" else "⚙️ المواصفات الفنية المعتمدة (Specifications)"
    val playVideoTourBtn = if (isSo) "🎬 Daawo Muuqaalka Faahfaahsan" else if (isEn) "🎬 Play Interactive Video Tour" else "🎬 تشغيل جولة الفيديو التفاعلية"
    val recommendedInDept = if (isSo) "✨ Hanti kale oo la xiriirta qaybtan" else if (isEn) "✨ Recommended in this Department" else "✨ معروضات موصى بها من نفس القسم"
    /**
     * The English branch is all capitals, while the other two use their normal script.
     */
    val videoTourPlayerTitle = if (isSo) "▶ Muuqaalka Gaarka ah ee VALLERIO" else if (isEn) "▶ VALLERIO VIP VIDEO TOUR" else "▶ جولة الفيديو الحصرية VALLERIO"
    val exclusiveValuation = if (isSo) "Qiimaynta Gaarka ah" else if (isEn) "Exclusive Valuation" else "التقييم الحصري"

    // 5. INSTANT BUY / ORDER DIALOG
    val instantOrderTitle = if (isSo) "👑 Dalabka Iibsashada Degdegga ah" else if (isEn) "👑 Instant Acquisition Order" else "👑 إرسال طلب شراء فوري"
    /**
     * The subtitle is descriptive text only; nothing in this class logs or sends anything.
     */
    val instantOrderSubtitle = if (isSo) "Diiwaangelin rasmi ah oo nidaamka Vallerio ah + ogeysiinta ganacsadaha" else if (isEn) "Official logging in Vallerio Sovereign Database + Dealer Dispatch" else "توثيق رسمي في قاعدة بيانات Vallerio + إشعار البائع"
    val fullNameLabel = if (isSo) "Magaca Buuxa" else if (isEn) "Full Name" else "الاسم الكامل"
    /**
     * The placeholder offers an honorific prefix in each language, and the text is shown as a hint
     * rather than a value.
     */
    val fullNamePlaceholder = if (isSo) "Mudane / Dr. Magacaaga..." else if (isEn) "H.E. / Full Legal Name..." else "سعادة / د. الاسم الكامل..."
    /**
     * One label covers both phone and messaging contact in every branch.
     */
    val phoneLabel = if (isSo) "Lambarka Taleefanka / WhatsApp" else if (isEn) "Phone / WhatsApp" else "رقم الهاتف / الواتساب"
    val emailLabel = if (isSo) "Email-ka" else if (isEn) "Email Address" else "البريد الإلكتروني"
    val countryLabel = if (isSo) "Dalka" else if (isEn) "Country" else "الدولة"
    val cityLabel = if (isSo) "Magaalada" else if (isEn) "City" else "المدينة"
    val addressLabel = if (isSo) "Cinwaanka Gaarsiinta / Dekedda / Garoonka" else if (isEn) "Delivery Address / Berth / Airport" else "عنوان التسليم / المرسى / المطار"
    /**
     * paymentMethodSection in section 8 holds a different text for the same idea, and the payment
     * option labels sit at the end of the properties.
     */
    val paymentMethodLabel = if (isSo) "Habka Lacag-bixinta" else if (isEn) "Payment Method" else "طريقة الدفع والتسوية"
    val notesLabel = if (isSo) "Faallooyin dheeraad ah" else if (isEn) "Special Notes / Customizations" else "ملاحظات وتخصيصات إضافية"
    val confirmOrderBtn = if (isSo) "Xaqiiji oo dir Dalabka Rasmiga ah" else if (isEn) "Confirm & Submit Acquisition Order" else "تأكيد وإرسال طلب الشراء الرسمي"
    val cancelBtn = if (isSo) "Jooji" else if (isEn) "Cancel" else "إلغاء"
    /**
     * The message carries no order number, and orderNumberLabel on the next line introduces it.
     */
    val orderSuccessMsg = if (isSo) "Dalabka waa la gudbiyay! Kaaliyaha fulinta ayaa kula soo xiriiri doona." else if (isEn) "Order received successfully! Executive concierge will contact you." else "تم استلام طلب الشراء بنجاح! سيتواصل معك الكونسيرج التنفيذي فوراً."
    /**
     * The label ends with a colon, so the number is appended after it. orderRefLabel holds a
     * longer variant.
     */
    val orderNumberLabel = if (isSo) "Lambarka Dalabka:" else if (isEn) "Official Order Number:" else "رقم الطلب الرسمي:"
    val doneBtn = if (isSo) "Waa hagaag" else if (isEn) "Done" else "تم"

    // 6. BESPOKE COMMAND CENTER
    val bespokeOfficeBanner = if (isSo) "Xafiiska Dalabaadka Gaarka ah" else if (isEn) "Bespoke Sourcing Office" else "مكتب الطلبات الخاصة"
    val bespokeOfficeSubtitle = if (isSo) "Dalbo diyaarado, doonyo, guryo, iyo baabuur naadir ah" else if (isEn) "Acquire private jets, megayachts, estates & rare hypercars" else "طلب طائرات، يخوت، قصور، وسيارات نادرة"
    /**
     * The arrow at the end is part of the text in all three branches.
     */
    val bespokeOfficeAction = if (isSo) "Dalab gaar ah ←" else if (isEn) "Bespoke Request ←" else "طلب خاص ←"
    val bespokeTitle = if (isSo) "👑 Dalab Gaar ah oo VIP ah (Bespoke)" else if (isEn) "👑 Bespoke VIP Sourcing Request" else "👑 طلب اقتناء مخصص لكبار الشخصيات (Bespoke)"
    /**
     * The Arabic branch names the concierge with a different word from the other two, so the three
     * texts are not literal translations of one another.
     */
    val bespokeSubtitle = if (isSo) "Sheeg tilmaamaha iyo miisaaniyadda hantida aad raadinayso, kaaliyaha VALLERIO ayaa kuu soo helaya" else if (isEn) "Specify exact criteria and budget for the bespoke asset you seek; VALLERIO Concierge will source it exclusively." else "حدد مواصفات وميزانية الأصل الفاخر الذي تبحث عنه وسيتولى كونسيرج لوكسبو توفيره حصرياً"
    val assetCategoryLabel = if (isSo) "Qaybta Hantida" else if (isEn) "Asset Department" else "قسم الأصل الفاخر"
    val assetTitleLabel = if (isSo) "Magaca ama Nooca Hantida" else if (isEn) "Asset Name or Model Wanted" else "اسم أو نوع المعروضة المطلوبة"
    /**
     * The currency is fixed as USD in the text of all three languages, so nothing here adapts it.
     */
    val budgetLabel = if (isSo) "Miisaaniyadda la filayo (USD)" else if (isEn) "Target Budget (USD)" else "الميزانية المتوقعة (USD)"
    val specificationsLabel = if (isSo) "Tilmaamaha iyo Shuruudaha Faahfaahsan" else if (isEn) "Detailed Specifications & Requirements" else "المواصفات والمتطلبات التفصيلية"
    /**
     * Each placeholder is only hint text; the examples are not values the form receives.
     */
    val bespokeTitlePlaceholder = if (isSo) "Tusaale: Diyaarad Gulfstream G700 ama Ferrari Daytona" else if (isEn) "e.g. Gulfstream G700 / Ferrari Daytona SP3" else "مثال: طائرة غولف ستريم أو فيراري دايتونا"
    /**
     * The Somali and English branches hold the same literal, and only the Arabic branch differs.
     */
    val bespokeBudgetPlaceholder = if (isSo) "$5M - $20M" else if (isEn) "$5M - $20M" else "5 - 20 مليون دولار"
    /**
     * The city examples are hint text only, and the three branches list the same places in their
     * own spelling.
     */
    val bespokeLocationPlaceholder = if (isSo) "Dubai / Geneva / Muqdisho" else if (isEn) "Dubai / Geneva / Mogadishu" else "دبي / جنيف / مقديشو"
    val submitBespokeBtn = if (isSo) "Dir Dalabka Gaarka ah" else if (isEn) "Submit Bespoke Request" else "إرسال طلب الاقتناء الخاص"
    /**
     * This short badge and bespokeTitle share no text, so renaming the service means editing both.
     */
    val bespokeBadge = if (isSo) "Gaar ah" else if (isEn) "Bespoke" else "مخصص VIP"

    // 7. SMART CART SCREEN
    val cartTitle = if (isSo) "Dambiisha VIP-da" else if (isEn) "VIP ACQUISITIONS" else "مقتنيات كبار الشخصيات"
    val cartSubtitle = if (isSo) "Dambiisha ballansashada iyo dammaanadda maaliyadeed" else if (isEn) "Luxury Cart & Escrow Reserve" else "سلة الحجوزات والضمان المالي الفاخر"
    /**
     * The empty-cart title and its description on the next line are separate, and
     * exploreCatalogBtn is the matching action text.
     */
    val cartEmptyTitle = if (isSo) "Dambiishaadu way maran tahay" else if (isEn) "Your Acquisition Cart is Empty" else "سلة المقتنيات فارغة"
    val cartEmptyDesc = if (isSo) "Baar hantidayada gaarka ah ee baabuurta, doonyaha, saacadaha iyo guryaha si aad u bilowdo qabsashada." else if (isEn) "Browse our curated collection of supercars, yachts, timepieces, and estates to begin reservation." else "تصفح مجموعتنا الحصرية من السيارات، اليخوت، الساعات، والقصور لبدء الحجز."
    val exploreCatalogBtn = if (isSo) "Baar Buugga Hantida" else if (isEn) "Explore Luxury Catalog" else "استكشف كتالوج المعروضات"
    val cartSummaryTitle = if (isSo) "Soo koobidda Iibsashada" else if (isEn) "ACQUISITION SUMMARY" else "ملخص الحجز والاقتناء"
    /**
     * The label ends with a colon, and unitsSuffix gives the word that follows the count.
     */
    val totalOfferingsLabel = if (isSo) "Wadarta Hantida:" else if (isEn) "Total Offerings:" else "إجمالي المعروضات:"
    /**
     * This is a plural noun with no number slot, so the count is placed before it from outside.
     */
    val unitsSuffix = if (isSo) "Xabbo" else if (isEn) "Units" else "قطع"
    val totalValueLabel = if (isSo) "Wadarta Qiimaha:" else if (isEn) "Total Acquisition Value:" else "إجمالي قيمة الصفقة:"
    /**
     * The 20% figure is fixed text in all three languages; nothing in this class derives the
     * deposit, so the shown percentage does not follow any computed value.
     */
    val depositNoteLabel = if (isSo) "Dhigashada Bilowga ah (20%):" else if (isEn) "Initial Escrow Deposit (20%):" else "العربون التأميني المبدئي (20%):"
    /**
     * This note has no amount slot and is meant to sit beside the deposit figure.
     */
    val depositVerifiedNote = if (isSo) "Waxaa lagu xaqiijinayaa bixinta" else if (isEn) "Verified at checkout" else "يتم التحقق عند إتمام الحجز"
    val proceedCheckoutBtn = if (isSo) "👑 U gudub Xaqiijinta Iibka" else if (isEn) "👑 Proceed to VIP Checkout" else "👑 المتابعة لإتمام الحجز الرسمي"
    /**
     * cartClearedToast in the failsafe section is the matching confirmation text.
     */
    val clearCartBtn = if (isSo) "Faaruqi Dambiisha" else if (isEn) "Clear Cart" else "إفراغ السلة"

    // 8. ACQUISITION CHECKOUT SCREEN
    val checkoutTitle = if (isSo) "💎 Xaqiijinta Iibka Rasmiga ah" else if (isEn) "💎 VIP Acquisition Checkout" else "💎 إتمام الحجز وتأكيد الطلب"
    val checkoutSubtitle = if (isSo) "Heshiiska rasmiga ah iyo xisaabta dammaanadda" else if (isEn) "Secure luxury reservation & escrow contract" else "تفاصيل الاقتناء والتسليم لكبار الشخصيات"
    /**
     * Each section heading ends with a colon in every branch.
     */
    val clientInfoSection = if (isSo) "👤 Xogta Macmiilka iyo Xiriirka:" else if (isEn) "👤 VIP Client Credentials:" else "👤 بيانات العميل والتواصل:"
    val deliveryAddressSection = if (isSo) "📍 Cinwaanka Gaarsiinta iyo Dalka:" else if (isEn) "📍 Delivery & Handover Destination:" else "📍 عنوان التسليم والتوصيل:"
    /**
     * The trailing " *" that marks the field is part of the text in every language, and
     * fillAddressWarning holds the matching prompt.
     */
    val detailedAddressLabel = if (isSo) "Cinwaanka Faahfaahsan (Jidka, Degmada, Dekedda) *" else if (isEn) "Detailed Address (Street, District, Berth, Airport) *" else "العنوان التفصيلي (الشارع، الحي، الفيلا، الميناء) *"
    val detailedAddressPlaceholder = if (isSo) "Magaca jidka, lambarka guriga, dekedda ama garoonka..." else if (isEn) "Street name, villa number, private berth or jet hangar..." else "اسم الشارع، رقم الفيلا، اسم الميناء أو المطار الخاص..."
    /**
     * The Arabic branch adds an English term in parentheses, while the other two do not.
     */
    val paymentMethodSection = if (isSo) "💳 Dooro Habka Lacag-bixinta:" else if (isEn) "💳 Select Settlement Method:" else "💳 اختر طريقة الدفع (Payment Method):"
    val specialNotesPlaceholder = if (isSo) "Waqtiga kormeerka la rabo, la xiriirka shaqaalaha..." else if (isEn) "Inspection timetable, crew liaison, customization details..." else "مواعيد المعاينة الميدانية المطلوبة، التنسيق مع الطاقم..."
    /**
     * The warning names only the address, while requireNamePhoneToast covers name and phone
     * separately.
     */
    val fillAddressWarning = if (isSo) "Fadlan qor cinwaanka gaarsiinta" else if (isEn) "Please enter delivery destination" else "يرجى كتابة عنوان التسليم أو التوصيل"
    val orderSuccessTitle = if (isSo) "🎉 Hambalyo! Dalabkaaga waa la diiwaangeliyay" else if (isEn) "🎉 Congratulations! Acquisition Order Confirmed" else "🎉 تهانينا! تم تسجيل طلب الحجز بنجاح"
    /**
     * This label ends with a colon like orderNumberLabel, but its wording differs, so the two
     * screens use different strings for the same kind of number.
     */
    val orderRefLabel = if (isSo) "Lambarka Tixraaca Rasmiga ah:" else if (isEn) "Official Reference Order Number:" else "رقم الطلب المرجعي الرسمي:"
    val orderSuccessDesc = if (isSo) "Dalabkaaga waxaa lagu keydiyay nidaamka waxaana si toos ah kula soo xiriiraya maamulka fulinta." else if (isEn) "Your order is officially logged. VALLERIO Sovereign Concierge is initiating execution." else "تم توثيق طلبك في النظام وجاري التنسيق الفوري مع إدارة المبيعات لخدمة كبار الشخصيات."
    /**
     * closeBtn, doneBtn and cancelBtn are three separate strings, each with its own translation.
     */
    val closeBtn = if (isSo) "Xir" else if (isEn) "Close" else "إغلاق"

    // 9. VIP CONCIERGE CHAT SCREEN
    val chatHeader = if (isSo) "Wadahadalka Kaaliyaha VIP" else if (isEn) "VIP Concierge Chat" else "محادثة الكونسيرج VIP"
    /**
     * The bullet splits two facts inside one string, matching the pattern used for status lines
     * elsewhere.
     */
    val chatSubtitle = if (isSo) "Khad ammaan ah oo sir ah • Diyaar u ah wicitaan toos ah" else if (isEn) "Secure Encrypted Channel • Direct Calling Available" else "قناة آمنة ومشفرة • متاح للاتصال المباشر"
    val chatDirectBanner = if (isSo) "Wicitaan Toos ah oo Kaaliyaha ah" else if (isEn) "Direct Concierge Hotline" else "الاتصال المباشر بالكونسيرج"
    val chatEncryptedSub = if (isSo) "Wicitaan cod ama muuqaal ah oo sir ah" else if (isEn) "Encrypted voice or video consultation" else "مكالمة هاتفية أو مرئية مشفرة"
    /**
     * The voice and video labels are short single words meant for small buttons.
     */
    val voiceCallLabel = if (isSo) "Cod" else if (isEn) "Voice" else "صوتي"
    val videoCallLabel = if (isSo) "Muuqaal" else if (isEn) "Video" else "فيديو"
    /**
     * The placeholder is hint text in the input, and sendBtn is the action text beside it.
     */
    val chatInputPlaceholder = if (isSo) "U qor fariintaada kaaliyaha fulinta..." else if (isEn) "Write your message to Executive Concierge..." else "اكتب رسالتك للكونسيرج التنفيذي..."
    val sendBtn = if (isSo) "Dir" else if (isEn) "Send" else "إرسال"

    // 10. DIRECT CONCIERGE CALLING OVERLAY
    val conciergeTitle = if (isSo) "KAALIYAHA FULINTA VIP" else if (isEn) "EXECUTIVE CONCIERGE" else "الكونسيرج التنفيذي"
    val conciergeSubtitle = if (isSo) "Khad Toos ah oo Caalami ah" else if (isEn) "Direct Intercontinental Channel" else "قناة مباشرة عبر القارات"
    val adminSuiteOnline = if (isSo) "Xafiiska Maamulka Khadka wuu ku jiraa" else if (isEn) "Admin Suite Online" else "جناح الإدارة متصل الآن"
    val directAccessTitle = if (isSo) "Xiriir Toos ah oo lala yeesho Maamulka Sare" else if (isEn) "Direct Access to Senior Administration" else "اتصال مباشر بالإدارة العليا"
    /**
     * The 256-bit figure is stated in the text of all three branches, so it must be edited in
     * three places.
     */
    val directAccessDesc = if (isSo) "Bilow wada-tashi toos ah oo cod ama muuqaal ah oo sir ah oo aad la yeelato maamulka sare ee VALLERIO. Dhammaan khadadka waxaa lagu ilaaliyaa sirta SRTP 256-bit." else if (isEn) "Initiate an encrypted direct voice or video consultation with Vallerio executive leadership. All channels feature 256-bit SRTP transport encryption." else "ابدأ استشارة صوتية أو مرئية مشفرة ومباشرة مع القيادة التنفيذية لـ VALLERIO. جميع القنوات محمية بتشفير SRTP 256-bit."
    val initiateConsultationTitle = if (isSo) "Bilow Wada-tashi VIP ah" else if (isEn) "Initiate VIP Consultation" else "بدء استشارة VIP"
    /**
     * The voice and video button labels sit on this line and the next, one for each call type.
     */
    val voiceCallAdminBtn = if (isSo) "Wicitaan Cod ah oo Toos ah" else if (isEn) "Instant Voice Call to Admin" else "مكالمة صوتية فورية للإدارة"
    val videoConciergeBtn = if (isSo) "Kaaliye Muuqaal HD ah" else if (isEn) "Instant HD Video Concierge" else "كونسيرج مرئي عالي الدقة HD"
    val swissDiscretionNote = if (isSo) "Sir buuxda oo lagu kalsoonaan karo heerka bangiyada Swiss-ka" else if (isEn) "Guaranteed Swiss Banking Grade Discretion" else "سرية تامة ومضمونة بأعلى المعايير المصرفية السويسرية"
    /**
     * This connecting text is a status line with no elapsed-time or name slot.
     */
    val callingStatus = if (isSo) "Waxaa lala xiriirayaa xafiiska fulinta..." else if (isEn) "Connecting to Executive Suite..." else "جاري الاتصال بالجناح التنفيذي..."
    /**
     * The voice and video connected texts differ only in the call-type word, so a change to one
     * usually needs the same change to the other.
     */
    val connectedStatusVoice = if (isSo) "Wicitaan cod ah oo sir ah waa socdaa • HD SRTP" else if (isEn) "Encrypted VOICE Call Active • HD SRTP" else "مكالمة صوتية مشفرة نشطة • HD SRTP"
    val connectedStatusVideo = if (isSo) "Wicitaan muuqaal ah oo sir ah waa socdaa • HD SRTP" else if (isEn) "Encrypted VIDEO Call Active • HD SRTP" else "مكالمة مرئية مشفرة نشطة • HD SRTP"
    /**
     * The end-call label names no call type, so it serves both voice and video.
     */
    val endCallBtn = if (isSo) "Jooji Wicitaanka" else if (isEn) "End Call" else "إنهاء المكالمة"
    val mgmtSuiteLabel = if (isSo) "MAAMULKA SARE EE VALLERIO" else if (isEn) "VALLERIO EXECUTIVE MANAGEMENT" else "إدارة VALLERIO التنفيذية العليا"

    // 11. PROFILE & PREFERENCES SCREEN
    val profileTitle = if (isSo) "XOGTA GAARKA AH EE VIP-DA" else if (isEn) "VIP CLIENT PROFILE" else "الملف الخاص بكبار الشخصيات"
    /**
     * The English and Somali branches are in capitals here, as they are in profileTitle.
     */
    val tierLabel = if (isSo) "HEERKA FULINTA BOQORTOOYADA" else if (isEn) "ROYAL EXECUTIVE TIER" else "الفئة التنفيذية الملكية"
    val verifiedMembership = if (isSo) "Xubinnimo Sovereign ah oo la xaqiijiyay" else if (isEn) "VERIFIED CONFIDENTIAL CLIENT" else "عضوية سيادية معتمدة وموثقة"
    /**
     * The Somali and Arabic branches end with the English phrase in parentheses, so the setting
     * stays recognisable in all three languages.
     */
    val languageSettingLabel = if (isSo) "Luqadda App-ka (App Language)" else if (isEn) "App Language" else "لغة التطبيق (App Language)"
    val saveProfileBtn = if (isSo) "Kaydi Isbeddelada" else if (isEn) "Save Changes" else "حفظ التعديلات"
    val profileSavedSuccess = if (isSo) "Xogta astaanta waa la cusbooneysiiyay" else if (isEn) "Profile credentials updated successfully" else "تم تحديث بيانات الملف الخاص بنجاح"
    val updateDialogTitle = if (isSo) "Cusbooneysiin Qasab ah oo App-ka" else if (isEn) "Mandatory App Update" else "تحديث إجباري للتطبيق"
    /**
     * Every branch keeps the English "Download APK" in parentheses after the native text.
     */
    val downloadUpdateBtn = if (isSo) "📥 Soo deji Cusbooneysiinta (Download APK)" else if (isEn) "📥 Download Update Now (Download APK)" else "📥 تنزيل التحديث الآن (Download APK)"
    /**
     * The picker title and subtitle come from the current language, while the option names below
     * do not.
     */
    val selectLanguageTitle = if (isSo) "Dooro Luqadda App-ka" else if (isEn) "Select App Language" else "اختر لغة العرض والتطبيق"
    val selectLanguageSub = if (isSo) "Khibrad heer sare ah oo loogu talagalay VIP-da • VALLERIO" else if (isEn) "VIP Sovereign Experience • Real-time Switch" else "تخصيص كامل وفوري للواجهات وقوائم الأسعار والوثائق"
    /**
     * The picker options are plain literals with no branches, so each language's name and subtitle
     * appear in that language whatever lang is.
     */
    val languageArabicTitle = "العربية"
    val languageArabicSub = "المعيار السيادي للفخامة والاقتناء"
    /**
     * Like the Arabic entry, the Somali name and subtitle never change with lang.
     */
    val languageSomaliTitle = "Soomaali"
    val languageSomaliSub = "Halbeegga Sovereign ee Raaxada iyo Hantida"
    /**
     * The English entry follows the same rule and is identical in every instance.
     */
    val languageEnglishTitle = "English"
    val languageEnglishSub = "The Sovereign Standard in Luxury"

    // 12. DYNAMIC UTILITY LABELS
    val activeVipBadge = if (isSo) "VIP SHAQAYNAYA" else if (isEn) "ACTIVE VIP" else "عضوية VIP نشطة"
    /**
     * This is a sender name shown in capitals in English and Somali, like other headings.
     */
    val conciergeSenderLabel = if (isSo) "KAALIYAHA FULINTA VALLERIO" else if (isEn) "VALLERIO EXECUTIVE CONCIERGE" else "كونسيرج لوكسبو التنفيذي"
    /**
     * The default seller name and badge on the next line are fixed texts with no dealer-specific
     * slot.
     */
    val defaultSellerName = if (isSo) "Ganacsadaha Rasmiga ah ee VALLERIO" else if (isEn) "VALLERIO Sovereign Dealer" else "وكيل VALLERIO المعتمد"
    val defaultSellerBadge = if (isSo) "La xaqiijiyay" else if (isEn) "Verified" else "معتمد"

    // Failsafe localized toasts & errors
    val itemRemovedFromCart = if (isSo) "Hantida waxaa laga saaray dambiisha" else if (isEn) "Item removed from cart successfully" else "تم حذف المعروضة من السلة بنجاح"
    /**
     * The removal and clearing toasts are fixed and, unlike addedToCartToast, name no item.
     */
    val cartClearedToast = if (isSo) "Dambiisha si buuxda ayaa loo faaruqiyay" else if (isEn) "Cart cleared successfully" else "تم إفراغ سلة المقتنيات بالكامل"
    /**
     * One toast covers two missing fields at once, so it does not say which field is empty.
     */
    val requireNamePhoneToast = if (isSo) "Fadlan qor magacaaga buuxa iyo lambarka taleefanka" else if (isEn) "Please provide your full legal name and phone number" else "يرجى كتابة الاسم الكامل ورقم الهاتف"
    /**
     * The message names the order as the action that needs a connection; it is plain text with no
     * error detail appended.
     */
    val offlineOrderError = if (isSo) "Gudbinta dalabku waxay u baahan tahay khadka internetka" else if (isEn) "Submitting an acquisition order requires an active internet connection" else "يتطلب إرسال أمر الشراء اتصالاً نشطاً بالإنترنت"

    // Seller hub
    val sellerOnboardingTitle = if (isSo) "Furo Dukaankaaga" else if (isEn) "Open Your Store" else "افتح متجرك"
    val storeNameLabel = if (isSo) "Magaca Dukaanka" else if (isEn) "Store Name" else "اسم المتجر"
    /**
     * Only an English store name label exists as a second field; there is no Somali or Arabic
     * variant label.
     */
    val storeNameEnLabel = if (isSo) "Magaca Dukaanka (English)" else if (isEn) "Store Name (English)" else "اسم المتجر (بالإنجليزية)"
    val descriptionLabel = if (isSo) "Sharaxaad" else if (isEn) "Description" else "الوصف"
    /**
     * Both URL labels on this line and the next keep their English term ("URL") in the English
     * branch only.
     */
    val logoUrlLabel = if (isSo) "Xiriirka Astaanta (Logo)" else if (isEn) "Logo URL" else "رابط الشعار"
    val coverUrlLabel = if (isSo) "Xiriirka Sawirka Daboolka" else if (isEn) "Cover Image URL" else "رابط صورة الغلاف"
    val showLocationLabel = if (isSo) "Muuji goobta dukaanka" else if (isEn) "Show store location" else "إظهار موقع المتجر"
    /**
     * nextBtn and backBtn are paired step controls. The Arabic back text means "previous", so it
     * is not a direct match for the English word.
     */
    val nextBtn = if (isSo) "Xiga" else if (isEn) "Next" else "التالي"
    val backBtn = if (isSo) "Dib u noqo" else if (isEn) "Back" else "السابق"
    val registerStoreBtn = if (isSo) "Diiwaangeli Dukaanka" else if (isEn) "Register Store" else "تسجيل المتجر"
    /**
     * The listing statuses (draft, pending, published, rejected) and the shipping statuses after
     * them share this one "All" label.
     */
    val statusAll = if (isSo) "Dhammaan" else if (isEn) "All" else "الكل"
    val statusDraft = if (isSo) "Qabyo" else if (isEn) "Drafts" else "مسودات"
    val statusPending = if (isSo) "Sugaya Dib-u-eegis" else if (isEn) "Pending Review" else "قيد المراجعة"
    val statusPublished = if (isSo) "La daabacay" else if (isEn) "Published" else "منشورة"
    val statusRejected = if (isSo) "La diiday" else if (isEn) "Rejected" else "مرفوضة"
    /**
     * The preparing, shipped and delivered labels describe order progress rather than listing
     * review.
     */
    val statusPreparing = if (isSo) "Waa la diyaarinayaa" else if (isEn) "Preparing" else "قيد التجهيز"
    val statusShipped = if (isSo) "Waa la diray" else if (isEn) "Shipped" else "تم الشحن"
    val statusDelivered = if (isSo) "Waa la gaarsiiyay" else if (isEn) "Delivered" else "تم التسليم"
    /**
     * The leading "+ " is part of the text in all three branches.
     */
    val addProductBtn = if (isSo) "+ Ku dar Hanti" else if (isEn) "+ Add Product" else "+ إضافة معروض"
    val saveDraftBtn = if (isSo) "Kaydi Qabyo" else if (isEn) "Save Draft" else "حفظ كمسودة"
    val submitForReviewBtn = if (isSo) "U gudbi Dib-u-eegis" else if (isEn) "Submit for Review" else "تقديم للمراجعة"
    /**
     * The Somali text matches clearHistoryLabel, while the English texts differ.
     */
    val deleteBtn = if (isSo) "Tirtir" else if (isEn) "Delete" else "حذف"
    /**
     * The Arabic text adds "to the buyer", which the other two branches leave out.
     */
    val replyLabel = if (isSo) "Jawaabtaada" else if (isEn) "Your Reply" else "ردك على المشتري"
    val bioLabel = if (isSo) "Taariikh Nololeed" else if (isEn) "Bio" else "السيرة الذاتية"
    /**
     * These profile field labels carry no unit or format hint, so the input format is not
     * described here.
     */
    val experienceYearsLabel = if (isSo) "Sannadaha Khibradda" else if (isEn) "Years of Experience" else "سنوات الخبرة"
    val licenseNoLabel = if (isSo) "Lambarka Shatiga" else if (isEn) "License No." else "رقم الرخصة التجارية"
    val specialtiesLabel = if (isSo) "Takhasusyada" else if (isEn) "Specialties" else "التخصصات"
    val portfolioLabel = if (isSo) "Shaqooyinka Muhiimka ah" else if (isEn) "Portfolio Highlights" else "أبرز الأعمال"
    val usernameLabel = if (isSo) "Magaca Isticmaalaha" else if (isEn) "Username" else "اسم المستخدم"
    /**
     * The listing title label and the per-language title labels on the next two lines are separate
     * fields.
     */
    val productTitleLabel = if (isSo) "Magaca Hantida" else if (isEn) "Listing Title" else "اسم المعروض"
    /**
     * No Somali title field label exists; the Somali interface names the English and Arabic title
     * fields in Somali.
     */
    val titleEnLabel = if (isSo) "Magaca (English)" else if (isEn) "Title (English)" else "الاسم بالإنجليزية"
    val titleArLabel = if (isSo) "Magaca (Carabi)" else if (isEn) "Title (Arabic)" else "الاسم بالعربية"
    /**
     * The price label carries no currency, unlike budgetLabel, which names USD.
     */
    val priceLabel = if (isSo) "Qiimaha" else if (isEn) "Price" else "السعر"
    val summaryLabel = if (isSo) "Soo koobid" else if (isEn) "Summary" else "الملخص"
    val videoUrlLabel = if (isSo) "Xiriirka Muuqaalka" else if (isEn) "Video URL" else "رابط الفيديو"
    val conditionLabel = if (isSo) "Xaaladda" else if (isEn) "Condition" else "الحالة"
    /**
     * This is the form-label form of negotiableBadge, without the bullet prefix.
     */
    val negotiableLabel = if (isSo) "Gorgortan waa la oggol yahay" else if (isEn) "Negotiable" else "قابل للتفاوض"

    // Concierge screen
    val vipSuiteLabel = if (isSo) "Qolka Xubinta VIP" else if (isEn) "VIP Member Suite" else "جناح كبار الشخصيات"
    /**
     * The settings title and the empty-state text on the next line pair up for one panel.
     */
    val autoRespSettingsTitle = if (isSo) "Dejinta Adeegga Tooska ah" else if (isEn) "Automated Service Settings" else "إعدادات الخدمة التلقائية"
    val noActiveSettings = if (isSo) "Ma jiraan dejin firfircoon" else if (isEn) "No active settings" else "لا توجد إعدادات مفعلة"

    // Cart and stores screens
    val cartSubtotalLabel = if (isSo) "Wadarta hoose" else if (isEn) "Subtotal" else "المجموع الفرعي"
    /**
     * Subtotal, tax and shipping are labels only; no amounts or rates are held in this class.
     */
    val cartTaxLabel = if (isSo) "Canshuurta" else if (isEn) "Tax" else "الضريبة"
    val cartShippingLabel = if (isSo) "Gaarsiinta" else if (isEn) "Shipping" else "الشحن والتوصيل"
    val continueShoppingBtn = if (isSo) "Sii wad wax iibsiga" else if (isEn) "Continue Shopping" else "متابعة التسوق"
    /**
     * The search placeholder ends with an ellipsis in every language.
     */
    val storesSearchPlaceholder = if (isSo) "Ka raadi dukaamada..." else if (isEn) "Search stores..." else "ابحث عن متجر..."
    /**
     * The nearby and featured filter labels carry their emoji inside the text.
     */
    val storesFilterNearby = if (isSo) "📍 Kuu dhow" else if (isEn) "📍 Nearby" else "📍 الأقرب"
    val storesFilterFeatured = if (isSo) "⭐ La soo xulay" else if (isEn) "⭐ Featured" else "⭐ المميزة"
    /**
     * This is a lowercase noun with no number slot, meant to follow a follower count.
     */
    val storeFollowersLabel = if (isSo) "taageere" else if (isEn) "followers" else "متابع"

    // Catalog and product page
    val categoriesTitle = if (isSo) "Qaybaha Hantida" else if (isEn) "Departments" else "أقسام المعروضات"
    /**
     * sortLabel is the short button text, and sortTitle on the next line heads the list of sort
     * options defined near the top.
     */
    val sortLabel = if (isSo) "⇅ Kala sooc" else if (isEn) "⇅ Sort" else "⇅ ترتيب"
    val sortTitle = if (isSo) "Kala sooc iyadoo la eegayo" else if (isEn) "Sort by" else "ترتيب حسب"
    /**
     * The notice is fixed text and does not depend on which listing is shown.
     */
    val wholesaleNotice = if (isSo) "Waxaad eegaysaa qiimaha jumladda iyo tirada ugu yar ee dalabka" else if (isEn) "Showing wholesale prices and minimum order quantities" else "تعرض الآن أسعار الجملة وأقل كميات الطلب"
    /**
     * A " • " separator splits the sentence from the closing name.
     */
    val footerNote = if (isSo) "Dhammaan hantida waa la xaqiijiyay waxaana lagu maamulaa sir buuxda • VALLERIO" else if (isEn) "Every offering is verified and handled with full discretion • VALLERIO" else "جميع المعروضات موثقة وتتم معاملتها بسرية تامة • VALLERIO"
    /**
     * The Somali text matches instantOrderBtn without its crown emoji, while the English and
     * Arabic differ.
     */
    val videoTourPlayerInquire = if (isSo) "Dalbo Hadda" else if (isEn) "Request Now" else "اطلب الآن"
    val inquiryBtn = if (isSo) "📩 Weydii Qiimaha (Jumlad / VIP)" else if (isEn) "📩 Request a Quote (Wholesale / VIP)" else "📩 طلب عرض سعر (جملة / VIP)"
    val timelineLabel = if (isSo) "Waqtiga la rabo" else if (isEn) "Desired Timeline" else "الإطار الزمني المطلوب"
    /**
     * The payment labels each begin with an emoji that is the same in every language.
     */
    val payCashOnDelivery = if (isSo) "🤝 Bixinta marka la gaarsiiyo" else if (isEn) "🤝 Cash on Delivery" else "🤝 الدفع عند الاستلام"
    val payWireTransfer = if (isSo) "🏛️ Xawaalad Bangi" else if (isEn) "🏛️ Bank Wire" else "🏛️ تحويل بنكي"
    val payCard = if (isSo) "💳 Kaarka Bangiga" else if (isEn) "💳 Card" else "💳 بطاقة بنكية"
    /**
     * This is a single literal with no language branches, so the crypto option reads the same in
     * every instance.
     */
    val payCrypto = "🪙 USDT"

    // Dynamic Category Labels Translation
    fun getCategoryName(catKey: String): String {
        // The key is lowercased but not trimmed, so "Jets" gives the aviation label while " jets",
        // "cars" or an empty string fall to the else branch. That else text matches allOfferings
        // in the same language.
        return when (catKey.lowercase()) {
            "yachts" -> if (isSo) "🛥️ Doonyaha Raaxada" else if (isEn) "🛥️ Megayachts" else "🛥️ يخوت فاخرة"
            "jets" -> if (isSo) "✈️ Diyaaradaha Gaarka" else if (isEn) "✈️ Private Aviation" else "✈️ طيران خاص"
            "mansions" -> if (isSo) "🏰 Daaro iyo Qasriyo" else if (isEn) "🏰 Prime Estates" else "🏰 قصور وعقارات"
            "hypercars" -> if (isSo) "🏎️ Gawaari Raaxo" else if (isEn) "🏎️ Hypercars" else "🏎️ سيارات خارقة"
            "watches" -> if (isSo) "⌚ Saacadaha Qaliga ah" else if (isEn) "⌚ Haute Horlogerie" else "⌚ ساعات نادرة"
            else -> if (isSo) "🌟 Dhammaan Hantida" else if (isEn) "🌟 All Offerings" else "🌟 جميع المعروضات"
        }
    }

    // Custom Format Functions
    fun updateDialogDesc(version: String): String {
        // The version string is spliced verbatim inside parentheses in each language. An empty
        // version leaves empty parentheses, and the text says an update is required before
        // continuing.
        return when {
            // The Somali, English and Arabic sentences are not literal translations, and the
            // Arabic one also mentions voice calling.
            isSo -> "Waxaa diyaar ah nooc cusub ($version) oo ay ku jiraan bandhigyo cusub, ammaan la xoojiyay iyo adeegyo casri ah. Fadlan soo deji cusbooneysiinta si aad u sii wadato."
            isEn -> "A new version ($version) is available with exclusive offerings, enhanced security, and performance upgrades. Please download the update to continue."
            else -> "يتوفر الآن إصدار جديد ($version) يتضمن أحدث العروض الحصرية وتحسينات الأمان والاتصال الصوتي. يرجى تنزيل التحديث لمتابعة الاستخدام."
        }
    }

    /**
     * The method maps a free-form specification key to a translated label by substring tests on a
     * normalised key. The first matching branch wins, so the order of branches decides the result
     * for keys that hold several known words.
     */
    fun getSpecLabel(rawKey: String): String {
        // The key is lowercased, trimmed at both ends, and each space becomes an underscore.
        // Example: "  Top Speed " becomes "top_speed". Hyphens and inner tabs stay as they are, so
        // "top-speed" still contains "speed".
        val cleanKey = rawKey.lowercase().trim().replace(" ", "_")
        // The subjectless when tests branches from top to bottom. "engine_power" stops at Engine
        // and never reaches Horsepower. "model_year" and "year_of_make" both stop at Year because
        // that branch precedes model and make.
        return when {
            // Any key holding "engine" lands here first, so "engine_hours" or "engine_power" never
            // reach the flight-hours or horsepower branches.
            cleanKey.contains("engine") || cleanKey.contains("motor") -> if (isSo) "Mishiinka" else if (isEn) "Engine" else "المحرك"
            // "year" is tested before make and model, which decides the result for combined keys
            // such as "model_year".
            cleanKey.contains("year") -> if (isSo) "Sannadka" else if (isEn) "Year of Make" else "سنة الصنع"
            // "max_speed" and "top_speed" both contain "speed" and give the Top Speed label.
            cleanKey.contains("speed") -> if (isSo) "Xawaaraha Ugu Sareeya" else if (isEn) "Top Speed" else "السرعة القصوى"
            // "horsepower" already matches "power". The "hp" test also catches keys such as "bhp",
            // which give the Horsepower label.
            cleanKey.contains("power") || cleanKey.contains("hp") || cleanKey.contains("horse") -> if (isSo) "Awoodda (Horsepower)" else if (isEn) "Horsepower" else "القوة الحصانية"
            // "cruising_range" and plain "range" both reach Operating Range.
            cleanKey.contains("range") -> if (isSo) "Masaafada / Range" else if (isEn) "Operating Range" else "المدى التشغيلي"
            // "length" is tested before the yacht terms below, so "hull_length" gives Overall
            // Length, not Hull Material.
            cleanKey.contains("length") -> if (isSo) "Dhererka" else if (isEn) "Overall Length" else "الطول الإجمالي"
            // Either word gives the cabins label, so "staterooms" and "cabin_count" share one
            // label.
            cleanKey.contains("cabin") || cleanKey.contains("stateroom") -> if (isSo) "Qolalka / Cabins" else if (isEn) "Private Cabins" else "الأجنحة والكبائن"
            // The fuel and cargo exclusions apply only to the capacity test. Plain "capacity" and
            // "seating_capacity" give Passenger Capacity, and "max_seats" matches through "seat".
            cleanKey.contains("passenger") || cleanKey.contains("seat") || (cleanKey.contains("capacity") && !cleanKey.contains("fuel") && !cleanKey.contains("cargo")) -> if (isSo) "Tirada Rakaabka" else if (isEn) "Passenger Capacity" else "سعة الركاب"
            // "gearbox" contains "gear", so it takes the Transmission label.
            cleanKey.contains("transmission") || cleanKey.contains("gear") -> if (isSo) "Garsocodka (Gear)" else if (isEn) "Transmission" else "ناقل الحركة"
            // A fuel or cargo capacity is no passenger count or fuel type: it takes the fallback label.
            cleanKey.contains("fuel") && !cleanKey.contains("capacity") -> if (isSo) "Nooca Shidaalka" else if (isEn) "Fuel Type" else "نوع الوقود"
            // "flight_hours" matches both tests. A bare "hours" also gives the Flight Hours label,
            // since no other hours branch exists.
            cleanKey.contains("flight_hour") || cleanKey.contains("hours") -> if (isSo) "Saacadaha Duulimaadka" else if (isEn) "Flight Hours" else "ساعات الطيران"
            // "condition" sits after the capacity and fuel rules, so only keys that matched
            // nothing above reach it.
            cleanKey.contains("condition") -> if (isSo) "Xaaladda Hantida" else if (isEn) "Asset Condition" else "الحالة الفنية"
            // "shipbuilder" matches through "builder". "year_of_make" never gets here because the
            // year branch caught it first.
            cleanKey.contains("make") || cleanKey.contains("brand") || cleanKey.contains("builder") -> if (isSo) "Shirkadda / Make" else if (isEn) "Manufacturer" else "الجهة المصنعة"
            // "model" sits after year and make, so "model_year" gives Year and "model" alone gives
            // Model.
            cleanKey.contains("model") -> if (isSo) "Moodalka" else if (isEn) "Model" else "الموديل"
            // "interior_color" goes on to the interior branch below.
            (cleanKey.contains("color") && !cleanKey.contains("interior")) || cleanKey.contains("exterior") -> if (isSo) "Midabka Dibadda" else if (isEn) "Exterior Color" else "اللون الخارجي"
            // Besides bare "interior", this branch receives "interior_color", which the branch
            // above let through.
            cleanKey.contains("interior") -> if (isSo) "Gudaha (Interior)" else if (isEn) "Interior Specification" else "المقصورة الداخلية"
            // The English label reads "Escrow Warranty" for any key containing "warranty".
            cleanKey.contains("warranty") -> if (isSo) "Dammaanadda Rasmiga ah" else if (isEn) "Escrow Warranty" else "الضمان المالي المعتمد"
            // The beam, draft and hull tests come last among the named branches, so they only
            // catch keys that matched nothing earlier.
            cleanKey.contains("beam") -> if (isSo) "Balaadhka (Beam)" else if (isEn) "Beam Width" else "عرض الهيكل"
            cleanKey.contains("draft") -> if (isSo) "Qoto-dheerka (Draft)" else if (isEn) "Draft Depth" else "عمق الغاطس"
            // Keys that match nothing reach the fallback, which works on rawKey rather than
            // cleanKey. Original case and any outer spaces remain, and the label is the same in
            // every language. "wing_span" becomes "Wing span", while " wing" keeps its leading
            // space and nothing is uppercased.
            cleanKey.contains("hull") -> if (isSo) "Qolofka (Hull)" else if (isEn) "Hull Material" else "مادة الهيكل"
            // Unknown keys: underscores to spaces, first letter capitalized
            else -> rawKey.replace("_", " ").replaceFirstChar { it.uppercase() }
        }
    }

    /**
     * The title is placed between single quotes inside the sentence, so an empty title shows as
     * ''. Unlike addedToCartSuccess, this toast names the item.
     */
    fun addedToCartToast(title: String): String {
        return when {
            isSo -> "✨ '$title' waxaa lagu daray dambiisha iibsashada"
            isEn -> "✨ '$title' successfully added to luxury acquisitions"
            else -> "✨ تمت إضافة '$title' إلى سلة الحجز والاقتناء بنجاح"
        }
    }

    /**
     * The message is appended after a colon and space without change, so an empty msg leaves the
     * text ending in ": ".
     */
    fun addToCartErrorToast(msg: String): String {
        return when {
            isSo -> "Laguma dari karin dambiisha: $msg"
            isEn -> "Failed to add item to cart: $msg"
            else -> "تعذر إضافة العنصر إلى السلة: $msg"
        }
    }

    /**
     * A "#" is added before orderNo in every language, so a number that already begins with "#"
     * would show as "##".
     */
    fun bespokeOrderSuccess(orderNo: String): String {
        return when {
            isSo -> "Dalabkaaga gaarka ah waa la xaqiijiyay: #$orderNo"
            isEn -> "Bespoke acquisition request officially registered: #$orderNo"
            else -> "تم توثيق طلب الاقتناء الخاص بنجاح: #$orderNo"
        }
    }
    // 13. DYNAMIC AUTHENTICATION & ACCESS PORTAL
    val notLoggedInBadge = if (isSo) "Xubin Marti ah (Guest)" else if (isEn) "Guest Access" else "زائر VIP (Guest)"
    val loggedInVerifiedBadge = if (isSo) "Xubin La Xaqiijiyay" else if (isEn) "Verified VIP Patron" else "عضو ملكي موثق ومفعل"
    /**
     * The authentication title and the subtitle on the next line come from the same instance, like
     * every other label here.
     */
    val clientSignInTitle = if (isSo) "Gelitaanka Xubinta VIP" else if (isEn) "VIP Client Authentication" else "تسجيل الدخول الملكي للعميل"
    val clientAuthSubtitle = if (isSo) "Gal koontadaada si aad u hesho adeegyada gaarka ah iyo dalabyadaada" else if (isEn) "Authenticate your account to access bespoke portfolios and concierge" else "سجل دخولك للوصول إلى مقتنياتك ومحادثات الكونسيرج الحصرية"
    /**
     * The sign-in and registration tab labels differ from the button texts signInBtn and
     * registerBtn.
     */
    val signInTab = if (isSo) "Gal Koontada" else if (isEn) "Sign In" else "تسجيل الدخول"
    val registerTab = if (isSo) "Xubinnimo Cusub" else if (isEn) "New Membership" else "إنشاء عضوية جديدة"
    /**
     * One label names email, phone and username together in every language, so a single field is
     * described for all three.
     */
    val identifierLabel = if (isSo) "Email, Telefoon ama Username" else if (isEn) "Email, Phone or Username" else "البريد الإلكتروني، الهاتف أو اسم المستخدم"
    /**
     * The password label carries no length or format rule.
     */
    val passwordLabel = if (isSo) "Furaha Sirta ah" else if (isEn) "Password" else "كلمة المرور"
    val signInBtn = if (isSo) "Gal Koontada VIP" else if (isEn) "VIP Sign In" else "تسجيل الدخول الملكي"
    val registerBtn = if (isSo) "Xaqiiji Xubinnimada" else if (isEn) "Activate VIP Membership" else "تأكيد العضوية الفورية"
    /**
     * The English and Arabic texts mention switching accounts, but the Somali text only says sign
     * out.
     */
    val logoutBtn = if (isSo) "Ka Bax Koontada" else if (isEn) "Sign Out / Switch" else "تسجيل الخروج / تبديل الحساب"
    /**
     * This is a heading only; no account data is held in this class.
     */
    val quickDemoAccountsTitle = if (isSo) "Koontooyinka VIP Tijaabada Ah" else if (isEn) "Quick VIP Demo Logins" else "حسابات VIP جاهزة للتجربة السريعة"
}
